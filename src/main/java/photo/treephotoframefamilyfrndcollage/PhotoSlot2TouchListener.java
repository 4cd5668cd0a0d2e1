package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Touch handler for photo slot 2. It works on slotMatrix1, counts taps in zoomMode and opens the
 * gallery for slot 2.
 */
class PhotoSlot2TouchListener implements View.OnTouchListener
{
    final FrameEditorActivity activity;
    PhotoSlot2TouchListener(final FrameEditorActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ImageView imageView = (ImageView) view;
        // Raw action codes: 0 is down, 1 is up, 2 is move, 5 is pointer down and 6 is pointer up.
        switch (motionEvent.getAction() & 255)
        {
            case 0:
                // A down later than the double-tap timeout after the last up starts a new pair.
                if (System.currentTimeMillis() - this.activity.lastClickTime > ViewConfiguration.getDoubleTapTimeout()) {
                    this.activity.zoomMode = 0;
                    this.activity.lastTouchTime = 0;
                }
                this.activity.lastClickTime = System.currentTimeMillis();
                this.activity.zoomMode++;
                // The starting matrix snapshot. Each move rebuilds slotMatrix1 from it so offsets
                // do not add up.
                FrameEditorActivity.dragMatrix.set(FrameEditorActivity.slotMatrix1);
                // midPoint here holds the one-finger start point. savedMidPoint holds the pinch
                // centre.
                FrameEditorActivity.midPoint.set(motionEvent.getX(), motionEvent.getY());
                FrameEditorActivity.pictureCount = 6;
                FrameEditorActivity.matrixValues = null;
                break;
            case 1:
                long lastTouchDiff = System.currentTimeMillis() - this.activity.lastClickTime;
                this.activity.lastTouchTime += lastTouchDiff;
                // From here lastClickTime marks this up, so the next down can measure the gap.
                this.activity.lastClickTime += lastTouchDiff;
                Log.e("duration", this.activity.lastTouchTime + "-");
                // a quick second tap opens the gallery for this slot
                if (this.activity.zoomMode == 2) {

                    // Gallery opens only when both presses together took no more than
                    // thumbnailSize ms.
                    if (this.activity.lastTouchTime <= this.activity.thumbnailSize) {
                        this.activity.selectedSlot = 2;

                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        this.activity.startActivityForResult(intent, 101);
                    }
                    // Both counters reset after every second tap, whether or not the gallery
                    // opened.
                    this.activity.lastTouchTime = 0;
                    this.activity.zoomMode = 0;
                }
                FrameEditorActivity.selectedFrame = 2;
                FrameEditorActivity.pictureCount = 5;
                FrameEditorActivity.matrixValues = null;
                break;
            case 2:
                if (FrameEditorActivity.pictureCount == 6) {
                    FrameEditorActivity.slotMatrix1.set(FrameEditorActivity.dragMatrix);
                    FrameEditorActivity.slotMatrix1.postTranslate(motionEvent.getX() - FrameEditorActivity.midPoint.x, motionEvent.getY() - FrameEditorActivity.midPoint.y);
                }
                else if (FrameEditorActivity.pictureCount == 7 && motionEvent.getPointerCount() == 2) {
                    float newScale = FrameEditorActivity.getSpacing(motionEvent);
                    FrameEditorActivity.slotMatrix1.set(FrameEditorActivity.dragMatrix);

                    // Spacing of 10 px or less is ignored, which avoids extreme scale factors.
                    if (newScale > 10) {
                        // Ratio to the starting spacing, so 80 px over 160 px halves the image.
                        float scaleFactor = newScale / FrameEditorActivity.scale;
                        FrameEditorActivity.slotMatrix1.postScale(scaleFactor, scaleFactor, FrameEditorActivity.savedMidPoint.x, FrameEditorActivity.savedMidPoint.y);
                    }
                    if (FrameEditorActivity.matrixValues != null) {
                        FrameEditorActivity.rotation = FrameEditorActivity.getAngle(motionEvent);
                        float newRot = FrameEditorActivity.rotation - FrameEditorActivity.offsetX;
                        // Rotates by the change in angle since pointer down, about the view
                        // centre.
                        FrameEditorActivity.slotMatrix1.postRotate(newRot, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    }
                }
                break;
            case 5:
                FrameEditorActivity.scale = FrameEditorActivity.getSpacing(motionEvent);
                FrameEditorActivity.dragMatrix.set(FrameEditorActivity.slotMatrix1);
                FrameEditorActivity.getMidpoint(FrameEditorActivity.savedMidPoint, motionEvent);
                FrameEditorActivity.pictureCount = 7;
                FrameEditorActivity.matrixValues = new float[4];
                FrameEditorActivity.matrixValues[0] = motionEvent.getX(0);
                FrameEditorActivity.matrixValues[1] = motionEvent.getX(1);
                FrameEditorActivity.matrixValues[2] = motionEvent.getY(0);
                FrameEditorActivity.matrixValues[3] = motionEvent.getY(1);
                FrameEditorActivity.offsetX = FrameEditorActivity.getAngle(motionEvent);
                break;
            // Lifting one finger ends the gesture. Moves do nothing until the next full down.
            case 6:
                FrameEditorActivity.selectedFrame = 2;
                FrameEditorActivity.pictureCount = 5;
                FrameEditorActivity.matrixValues = null;
                break;
        }
        // Applied on every event. Returning true takes the whole gesture stream.
        imageView.setImageMatrix(FrameEditorActivity.slotMatrix1);
        return true;
    }
}
