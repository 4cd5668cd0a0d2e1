package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Touch handler for photo slot 3. It works on slotMatrix2 and counts taps in rotateMode.
 */
class PhotoSlot3TouchListener implements View.OnTouchListener
{
    final FrameEditorActivity activity;

    PhotoSlot3TouchListener(final FrameEditorActivity activity)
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
                    this.activity.rotateMode = 0;
                    this.activity.lastTouchTime = 0;
                }
                this.activity.lastClickTime = System.currentTimeMillis();
                this.activity.rotateMode++;
                // Moves always start from this snapshot, so the drag offset is measured from the
                // start point.
                FrameEditorActivity.dragSavedMatrix.set(FrameEditorActivity.slotMatrix2);
                FrameEditorActivity.dragStart.set(motionEvent.getX(), motionEvent.getY());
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
                if (this.activity.rotateMode == 2) {

                    // Gallery opens only when the two presses together were no longer than
                    // thumbnailSize ms.
                    if (this.activity.lastTouchTime <= this.activity.thumbnailSize) {
                        this.activity.selectedSlot = 3;

                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        this.activity.startActivityForResult(intent, 101);
                    }
                    // Counters reset after every second tap, whether or not the gallery opened.
                    this.activity.lastTouchTime = 0;
                    this.activity.rotateMode = 0;
                }
                FrameEditorActivity.selectedFrame = 3;
                FrameEditorActivity.pictureCount = 5;
                FrameEditorActivity.matrixValues = null;
                break;
            case 2:
                if (FrameEditorActivity.pictureCount == 6) {
                    FrameEditorActivity.slotMatrix2.set(FrameEditorActivity.dragSavedMatrix);
                    FrameEditorActivity.slotMatrix2.postTranslate(motionEvent.getX() - FrameEditorActivity.dragStart.x, motionEvent.getY() - FrameEditorActivity.dragStart.y);
                }
                else if (FrameEditorActivity.pictureCount == 7 && motionEvent.getPointerCount() == 2) {
                    float newScale = FrameEditorActivity.getSpacing(motionEvent);
                    FrameEditorActivity.slotMatrix2.set(FrameEditorActivity.dragSavedMatrix);
                    // Spacing of 10 px or less is ignored.
                    if (newScale > 10) {
                        // Ratio to the starting spacing, so 240 px over 120 px doubles the image
                        // about the pinch midpoint in dragDelta.
                        float scaleFactor = newScale / FrameEditorActivity.scale;
                        FrameEditorActivity.slotMatrix2.postScale(scaleFactor, scaleFactor, FrameEditorActivity.dragDelta.x, FrameEditorActivity.dragDelta.y);
                    }
                    if (FrameEditorActivity.matrixValues != null) {
                        FrameEditorActivity.rotation = FrameEditorActivity.getAngle(motionEvent);
                        float newRot = FrameEditorActivity.rotation - FrameEditorActivity.offsetX;
                        // Rotates by the angle change since pointer down, about the view centre.
                        FrameEditorActivity.slotMatrix2.postRotate(newRot, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    }
                }
                break;
            case 5:
                FrameEditorActivity.scale = FrameEditorActivity.getSpacing(motionEvent);
                FrameEditorActivity.dragSavedMatrix.set(FrameEditorActivity.slotMatrix2);
                // dragDelta receives the pinch midpoint, which is the scale pivot.
                FrameEditorActivity.getMidpoint(FrameEditorActivity.dragDelta, motionEvent);
                FrameEditorActivity.pictureCount = 7;
                FrameEditorActivity.matrixValues = new float[4];
                FrameEditorActivity.matrixValues[0] = motionEvent.getX(0);
                FrameEditorActivity.matrixValues[1] = motionEvent.getX(1);
                FrameEditorActivity.matrixValues[2] = motionEvent.getY(0);
                FrameEditorActivity.matrixValues[3] = motionEvent.getY(1);
                FrameEditorActivity.offsetX = FrameEditorActivity.getAngle(motionEvent);
                break;

            case 6:
                // One finger lifting ends the gesture and sets the mode back to idle 5.
                FrameEditorActivity.selectedFrame = 3;
                FrameEditorActivity.pictureCount = 5;
                FrameEditorActivity.matrixValues = null;
                break;
        }
        // Applied after every event. Returning true keeps this view receiving the rest of the
        // gesture.
        imageView.setImageMatrix(FrameEditorActivity.slotMatrix2);
        return true;
    }
}
