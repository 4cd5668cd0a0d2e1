/*
 * Handles touches on the second photo slot: a quick double tap opens the image picker, one finger
 * drags the image, and two fingers scale and rotate it. Each move starts again from the matrix
 * saved when the gesture or pinch began, so changes never pile up between events. Timing, tap
 * count and the selected slot are activity fields. touchMode and the pinch spacing, points and
 * angles are static fields on FrameEditorActivity, shared with every other slot listener.
 */
package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Touch handler for photo slot 2. It works on slot2Matrix, counts taps in slot2TapCount and
 * opens the gallery for slot 2.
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
        // ACTION_MASK strips the pointer index, so a second finger's events match the POINTER
        // cases below.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                // A down later than the double-tap timeout after the last up starts a new pair.
                if (System.currentTimeMillis() - this.activity.lastClickTime > ViewConfiguration.getDoubleTapTimeout()) {
                    this.activity.slot2TapCount = 0;
                    this.activity.pressDuration = 0;
                }
                // Only slot2TapCount is kept for this slot; lastClickTime and pressDuration are
                // shared. A quick tap on another slot therefore carries its press time into this
                // slot's sum.
                this.activity.lastClickTime = System.currentTimeMillis();
                this.activity.slot2TapCount++;
                // The starting matrix snapshot. Each move rebuilds slot2Matrix from it so offsets
                // do not add up.
                FrameEditorActivity.slot2SavedMatrix.set(FrameEditorActivity.slot2Matrix);
                FrameEditorActivity.slot2DragStart.set(motionEvent.getX(), motionEvent.getY());
                // Mode 6 is the one-finger drag. pinchStartPoints is cleared so moves in this mode
                // cannot rotate.
                FrameEditorActivity.touchMode = 6;
                FrameEditorActivity.pinchStartPoints = null;
                break;
            case MotionEvent.ACTION_UP:
                // Gives the length of this press. For example, a down at 5000 and an up at 5090
                // add 90, and the next down must come within the double-tap timeout of 5090 to
                // keep the count.
                long lastTouchDiff = System.currentTimeMillis() - this.activity.lastClickTime;
                this.activity.pressDuration += lastTouchDiff;
                // From here lastClickTime marks this up, so the next down can measure the gap.
                this.activity.lastClickTime += lastTouchDiff;
                Log.e("duration", this.activity.pressDuration + "-");
                // a quick second tap opens the gallery for this slot
                if (this.activity.slot2TapCount == 2) {

                    // Gallery opens only when both presses together took no more than
                    // maxDoubleTapDuration ms.
                    if (this.activity.pressDuration <= this.activity.maxDoubleTapDuration) {
                        // Set before the picker starts, so the activity knows that slot 2 asked
                        // for the image. The result arrives under request code 101.
                        this.activity.selectedSlot = 2;

                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        this.activity.startActivityForResult(intent, 101);
                    }
                    // Both values are cleared after any second tap, opened or not, so the next tap
                    // counts as 1 again.
                    this.activity.pressDuration = 0;
                    this.activity.slot2TapCount = 0;
                }
                // Mode 5 makes later moves do nothing until a new finger goes down.
                FrameEditorActivity.touchedSlot = 2;
                FrameEditorActivity.touchMode = 5;
                FrameEditorActivity.pinchStartPoints = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (FrameEditorActivity.touchMode == 6) {
                    // Restoring the snapshot first turns the translate into the total offset since
                    // touch down. A finger going from (40,60) to (70,100) yields a translate of
                    // (30,40).
                    FrameEditorActivity.slot2Matrix.set(FrameEditorActivity.slot2SavedMatrix);
                    FrameEditorActivity.slot2Matrix.postTranslate(motionEvent.getX() - FrameEditorActivity.slot2DragStart.x, motionEvent.getY() - FrameEditorActivity.slot2DragStart.y);
                }
                else if (FrameEditorActivity.touchMode == 7 && motionEvent.getPointerCount() == 2) {
                    // This is the raw finger distance from getSpacing; it becomes a ratio only
                    // below.
                    float newScale = FrameEditorActivity.getSpacing(motionEvent);
                    FrameEditorActivity.slot2Matrix.set(FrameEditorActivity.slot2SavedMatrix);

                    // A spacing at or under 10 skips scaling. A spacing of 180 against a starting
                    // 120 scales by 1.5 around slot2PinchCenter.
                    if (newScale > 10) {
                        float scaleFactor = newScale / FrameEditorActivity.pinchStartSpacing;
                        FrameEditorActivity.slot2Matrix.postScale(scaleFactor, scaleFactor, FrameEditorActivity.slot2PinchCenter.x, FrameEditorActivity.slot2PinchCenter.y);
                    }
                    if (FrameEditorActivity.pinchStartPoints != null) {
                        // The turn is the current angle minus the angle at pinch start; for
                        // example, 50 minus 20 rotates by 30. It pivots on the view's centre, not
                        // on the pinch midpoint.
                        FrameEditorActivity.pinchAngle = FrameEditorActivity.getAngle(motionEvent);
                        float newRot = FrameEditorActivity.pinchAngle - FrameEditorActivity.pinchStartAngle;
                        FrameEditorActivity.slot2Matrix.postRotate(newRot, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Stores the pinch start: spacing, matrix snapshot, midpoint and angle. Every
                // later move in mode 7 is computed against these values.
                FrameEditorActivity.pinchStartSpacing = FrameEditorActivity.getSpacing(motionEvent);
                FrameEditorActivity.slot2SavedMatrix.set(FrameEditorActivity.slot2Matrix);
                FrameEditorActivity.getMidpoint(FrameEditorActivity.slot2PinchCenter, motionEvent);
                FrameEditorActivity.touchMode = 7;
                // Finger coordinates are stored as x0, x1, y0, y1. A non-null array is what allows
                // rotation on move.
                FrameEditorActivity.pinchStartPoints = new float[4];
                FrameEditorActivity.pinchStartPoints[0] = motionEvent.getX(0);
                FrameEditorActivity.pinchStartPoints[1] = motionEvent.getX(1);
                FrameEditorActivity.pinchStartPoints[2] = motionEvent.getY(0);
                FrameEditorActivity.pinchStartPoints[3] = motionEvent.getY(1);
                FrameEditorActivity.pinchStartAngle = FrameEditorActivity.getAngle(motionEvent);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dropping one of two fingers leaves mode 7 for mode 5, so the finger left on
                // screen does not drag.
                FrameEditorActivity.touchedSlot = 2;
                FrameEditorActivity.touchMode = 5;
                FrameEditorActivity.pinchStartPoints = null;
                break;
        }
        // Runs for every event. Returning true claims the touch so that the rest of the gesture
        // reaches this listener.
        imageView.setImageMatrix(FrameEditorActivity.slot2Matrix);
        return true;
    }
}
