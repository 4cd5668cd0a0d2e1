package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Touch handler for photo slot 6: one finger drags, two fingers scale and rotate, and a quick
 * second tap opens the gallery. Its gesture state lives in static fields of FrameEditorActivity
 * that the other slot listeners also use.
 */
class PhotoSlot6TouchListener implements View.OnTouchListener
{
    final FrameEditorActivity activity;

    PhotoSlot6TouchListener(final FrameEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ImageView imageView = (ImageView) view;
        // The mask strips the pointer index from the action, so a second finger down or up
        // matches ACTION_POINTER_DOWN or ACTION_POINTER_UP.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
        {

            case MotionEvent.ACTION_DOWN:
                // A down later than the double-tap timeout after the last up starts a new pair.
                if (System.currentTimeMillis() - this.activity.lastClickTime > ViewConfiguration.getDoubleTapTimeout()) {
                    this.activity.slot6TapCount = 0;
                    this.activity.pressDuration = 0;
                }
                this.activity.lastClickTime = System.currentTimeMillis();
                // Counts downs toward the two-tap check on ACTION_UP.
                this.activity.slot6TapCount++;

                // Every ACTION_MOVE rebuilds slot6Matrix from this snapshot, so the offsets never
                // add up from one move to the next.
                FrameEditorActivity.slot6SavedMatrix.set(FrameEditorActivity.slot6Matrix);
                FrameEditorActivity.slot6DragStart.set(motionEvent.getX(), motionEvent.getY());
                // touchMode 6 means drag, 7 means two-finger scale and rotate, 5 means idle.
                FrameEditorActivity.touchMode = 6;
                FrameEditorActivity.pinchStartPoints = null;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Finger spacing at the start of the pinch. Each move divides by it, so 200 px
                // growing to 300 px gives a scale of 1.5.
                FrameEditorActivity.pinchStartSpacing = FrameEditorActivity.getSpacing(motionEvent);
                FrameEditorActivity.slot6SavedMatrix.set(FrameEditorActivity.slot6Matrix);
                FrameEditorActivity.getMidpoint(FrameEditorActivity.slot6PinchCenter, motionEvent);
                FrameEditorActivity.touchMode = 7;

                FrameEditorActivity.pinchStartPoints = new float[4];
                FrameEditorActivity.pinchStartPoints[0] = motionEvent.getX(0);
                FrameEditorActivity.pinchStartPoints[1] = motionEvent.getX(1);
                FrameEditorActivity.pinchStartPoints[2] = motionEvent.getY(0);
                FrameEditorActivity.pinchStartPoints[3] = motionEvent.getY(1);
                // Later moves rotate by the current angle minus this starting angle.
                FrameEditorActivity.pinchStartAngle = FrameEditorActivity.getAngle(motionEvent);
                break;
            case MotionEvent.ACTION_UP:

                long lastTouchDiff = System.currentTimeMillis() - this.activity.lastClickTime;
                // Adds up the press lengths of both taps. The sum is checked against
                // maxDoubleTapDuration once the second tap ends.
                this.activity.pressDuration += lastTouchDiff;
                // From here lastClickTime marks this up, so the next down can measure the gap.
                this.activity.lastClickTime += lastTouchDiff;
                Log.e("duration", this.activity.pressDuration + "-");
                // a quick second tap opens the gallery for this slot
                if (this.activity.slot6TapCount == 2) {

                    if (this.activity.pressDuration <=this.activity.maxDoubleTapDuration) {
                        this.activity.selectedSlot = 6;

                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        this.activity.startActivityForResult(intent, 101);
                    }
                    // Reset after every second tap, whether or not the gallery opened, so the next
                    // pair of taps starts from zero.
                    this.activity.pressDuration = 0;
                    this.activity.slot6TapCount = 0;
                }
                FrameEditorActivity.touchedSlot = 6;
                FrameEditorActivity.touchMode = 5;
                FrameEditorActivity.pinchStartPoints = null;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of a pinch drops straight to idle mode 5. Further moves are
                // ignored until a new ACTION_DOWN.
                FrameEditorActivity.touchedSlot = 6;
                FrameEditorActivity.touchMode = 5;
                FrameEditorActivity.pinchStartPoints = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (FrameEditorActivity.touchMode == 6) {
                    FrameEditorActivity.slot6Matrix.set(FrameEditorActivity.slot6SavedMatrix);
                    FrameEditorActivity.slot6Matrix.postTranslate(motionEvent.getX() - FrameEditorActivity.slot6DragStart.x, motionEvent.getY() - FrameEditorActivity.slot6DragStart.y);
                }
                else if (FrameEditorActivity.touchMode == 7 && motionEvent.getPointerCount() == 2) {
                    float newScale = FrameEditorActivity.getSpacing(motionEvent);
                    FrameEditorActivity.slot6Matrix.set(FrameEditorActivity.slot6SavedMatrix);

                    // Spacing of 10 px or less is skipped, which keeps the scale from collapsing
                    // when the fingers nearly meet.
                    if (newScale > 10) {
                        float scaleFactor = newScale / FrameEditorActivity.pinchStartSpacing;
                        FrameEditorActivity.slot6Matrix.postScale(scaleFactor, scaleFactor, FrameEditorActivity.slot6PinchCenter.x, FrameEditorActivity.slot6PinchCenter.y);
                    }
                    if (FrameEditorActivity.pinchStartPoints != null) {
                        FrameEditorActivity.pinchAngle = FrameEditorActivity.getAngle(motionEvent);
                        float newRot = FrameEditorActivity.pinchAngle - FrameEditorActivity.pinchStartAngle;
                        // Rotation pivots on the view centre, not on the pinch midpoint used for
                        // scaling.
                        FrameEditorActivity.slot6Matrix.postRotate(newRot, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    }
                }
        }
        // Applied on every event, including ones the switch does not handle. Returning true keeps
        // this view receiving the rest of the gesture.
        imageView.setImageMatrix(FrameEditorActivity.slot6Matrix);
        return true;
    }
}
