package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Touch handler for photo slot 1. It has the same gesture flow as the other slots but works on
 * mainMatrix and counts taps in dragMode.
 */
class PhotoSlot1TouchListener  implements View.OnTouchListener
{
    final FrameEditorActivity activity;

    PhotoSlot1TouchListener(final FrameEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        ImageView imageView = (ImageView) view;

        // Raw action codes: 0 is down, 1 is up, 2 is move, 5 is pointer down and 6 is pointer up.
        // The 255 mask removes the pointer index.
        switch (event.getAction() & 255)
        {
            case 0:
                // A down later than the double-tap timeout after the last up starts a new pair.
                if (System.currentTimeMillis() - this.activity.lastClickTime > ViewConfiguration.getDoubleTapTimeout()) {
                    this.activity.dragMode = 0;
                    this.activity.lastTouchTime = 0;
                }
                this.activity.lastClickTime = System.currentTimeMillis();
                // A second down before the counter resets sets up the double-tap check when that
                // finger lifts.
                this.activity.dragMode++;
                Log.e("image1click",this.activity.dragMode+"-");
                // Moves start again from this snapshot each time, so the translation is measured
                // from where the finger went down.
                FrameEditorActivity.savedMainMatrix.set(FrameEditorActivity.mainMatrix);
                FrameEditorActivity.startPointOne.set(event.getX(), event.getY());
                FrameEditorActivity.pictureCount = 6;
                FrameEditorActivity.matrixValues = null;
                break;

            case 1:
                long lastTouchDiff = System.currentTimeMillis() -this.activity.lastClickTime;
                this.activity.lastTouchTime += lastTouchDiff;
                // From here lastClickTime marks this up, so the next down can measure the gap.
                this.activity.lastClickTime += lastTouchDiff;
                Log.e("duration", this.activity.lastTouchTime + "-");
                // a quick second tap opens the gallery for this slot
                if (this.activity.dragMode == 2) {

                    // A second tap opens the gallery only when the two presses together lasted no
                    // longer than thumbnailSize ms. selectedSlot tells the result handler which
                    // slot to fill.
                    if (this.activity.lastTouchTime <= this.activity.thumbnailSize) {
                        this.activity.selectedSlot = 1;

                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    this.activity.startActivityForResult(intent, 101);
                    }
                    // Counters reset after every second tap, whether or not the gallery opened.
                    this.activity.lastTouchTime = 0;
                    this.activity.dragMode = 0;
                }
                FrameEditorActivity.selectedFrame = 1;
                FrameEditorActivity.pictureCount = 5;
                FrameEditorActivity.matrixValues = null;
                break;
            case 2:
                if (FrameEditorActivity.pictureCount == 6) {
                    FrameEditorActivity.mainMatrix.set(FrameEditorActivity.savedMainMatrix);
                    FrameEditorActivity.mainMatrix.postTranslate(event.getX() - FrameEditorActivity.startPointOne.x, event.getY() - FrameEditorActivity.startPointOne.y);
                }
                else if (FrameEditorActivity.pictureCount == 7 && event.getPointerCount() == 2) {
                    float newScale = FrameEditorActivity.getSpacing(event);
                    FrameEditorActivity.mainMatrix.set(FrameEditorActivity.savedMainMatrix);

                    // Spacing of 10 px or less is ignored, which avoids near-zero scale factors.
                    if (newScale > 10) {
                        // Current spacing over the starting spacing, so 150 px over 100 px gives
                        // 1.5.
                        float scaleFactor = newScale / FrameEditorActivity.scale;
                        FrameEditorActivity.mainMatrix.postScale(scaleFactor, scaleFactor, FrameEditorActivity.startPointTwo.x, FrameEditorActivity.startPointTwo.y);
                    }
                    if (FrameEditorActivity.matrixValues != null) {
                        FrameEditorActivity.rotation = FrameEditorActivity.getAngle(event);
                        float newRot = FrameEditorActivity.rotation - FrameEditorActivity.offsetX;
                        // Rotation pivots on the view centre. The scale pivots on the pinch
                        // midpoint.
                        FrameEditorActivity.mainMatrix.postRotate(newRot, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    }
                }
                break;
            case 5:
                FrameEditorActivity.scale = FrameEditorActivity.getSpacing(event);
                FrameEditorActivity.savedMainMatrix.set(FrameEditorActivity.mainMatrix);
                FrameEditorActivity.getMidpoint(FrameEditorActivity.startPointTwo, event);
                FrameEditorActivity.pictureCount = 7;
                // Being non-null is what allows rotation in move events. It is cleared on up and
                // on pointer up.
                FrameEditorActivity.matrixValues = new float[4];
                FrameEditorActivity.matrixValues[0] = event.getX(0);
                FrameEditorActivity.matrixValues[1] = event.getX(1);
                FrameEditorActivity.matrixValues[2] = event.getY(0);
                FrameEditorActivity.matrixValues[3] = event.getY(1);
                FrameEditorActivity.offsetX = FrameEditorActivity.getAngle(event);
                break;
            case 6:
                FrameEditorActivity.selectedFrame = 1;
                FrameEditorActivity.pictureCount = 5;
                FrameEditorActivity.matrixValues = null;
                break;
        }
        // Applied after every event. Returning true keeps this view receiving the rest of the
        // gesture.
        imageView.setImageMatrix(FrameEditorActivity.mainMatrix);
        return true;
    }
}
