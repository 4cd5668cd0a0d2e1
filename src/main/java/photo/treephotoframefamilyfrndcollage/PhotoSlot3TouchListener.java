/*
 * Turns touches on the third photo slot into a picker request on a quick double tap, or a drag,
 * scale and rotate of the slot's image. ACTION_DOWN and ACTION_POINTER_DOWN save a starting matrix
 * and finger data, and each ACTION_MOVE rebuilds slot3Matrix from that start, so the image follows
 * the fingers without drifting. Tap timing uses activity fields that every slot listener shares.
 * touchMode and the pinch spacing, points and angles are static on FrameEditorActivity, so they
 * hold one gesture's state for all slots.
 */
package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Touch handler for photo slot 3. It works on slot3Matrix and counts taps in slot3TapCount.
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
        // With ACTION_MASK applied, an extra finger's down or up shows up as ACTION_POINTER_DOWN
        // or ACTION_POINTER_UP, whatever its pointer index.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                // A down later than the double-tap timeout after the last up starts a new pair.
                if (System.currentTimeMillis() - this.activity.lastClickTime > ViewConfiguration.getDoubleTapTimeout()) {
                    this.activity.slot3TapCount = 0;
                    this.activity.pressDuration = 0;
                }
                // lastClickTime and pressDuration are shared with the other slots; slot3TapCount
                // is the only counter here that belongs to this slot.
                this.activity.lastClickTime = System.currentTimeMillis();
                this.activity.slot3TapCount++;
                // Snapshot for the drag. Every move starts from it, so repeated moves do not add
                // their offsets together.
                FrameEditorActivity.slot3SavedMatrix.set(FrameEditorActivity.slot3Matrix);
                FrameEditorActivity.slot3DragStart.set(motionEvent.getX(), motionEvent.getY());
                // Mode 6 means one-finger drag. Clearing pinchStartPoints keeps an older pinch
                // from rotating the image.
                FrameEditorActivity.touchMode = 6;
                FrameEditorActivity.pinchStartPoints = null;
                break;
            case MotionEvent.ACTION_UP:
                // This is how long the press lasted. For example, a down at 2000 and an up at 2060
                // add 60, and a second press of 50 makes pressDuration 110 for the check below.
                long lastTouchDiff = System.currentTimeMillis() - this.activity.lastClickTime;
                this.activity.pressDuration += lastTouchDiff;
                // From here lastClickTime marks this up, so the next down can measure the gap.
                this.activity.lastClickTime += lastTouchDiff;
                Log.e("duration", this.activity.pressDuration + "-");
                // a quick second tap opens the gallery for this slot
                if (this.activity.slot3TapCount == 2) {

                    // Gallery opens only when the two presses together were no longer than
                    // maxDoubleTapDuration ms.
                    if (this.activity.pressDuration <= this.activity.maxDoubleTapDuration) {
                        // Set before the picker starts, so that slot 3 receives the picked image.
                        // The result comes back under request code 101.
                        this.activity.selectedSlot = 3;

                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        this.activity.startActivityForResult(intent, 101);
                    }
                    // Cleared after any second tap, whether or not the picker opened, so a further
                    // tap starts a fresh count.
                    this.activity.pressDuration = 0;
                    this.activity.slot3TapCount = 0;
                }
                // Records slot 3 as the last slot touched. In mode 5, moves leave the matrix
                // alone.
                FrameEditorActivity.touchedSlot = 3;
                FrameEditorActivity.touchMode = 5;
                FrameEditorActivity.pinchStartPoints = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (FrameEditorActivity.touchMode == 6) {
                    // Translate is measured from the touch-down point on the saved matrix. Going
                    // from (50,50) to (20,80) always gives (-30,30), however many moves came
                    // before.
                    FrameEditorActivity.slot3Matrix.set(FrameEditorActivity.slot3SavedMatrix);
                    FrameEditorActivity.slot3Matrix.postTranslate(motionEvent.getX() - FrameEditorActivity.slot3DragStart.x, motionEvent.getY() - FrameEditorActivity.slot3DragStart.y);
                }
                else if (FrameEditorActivity.touchMode == 7 && motionEvent.getPointerCount() == 2) {
                    // This is the raw distance between the two fingers from getSpacing.
                    float newScale = FrameEditorActivity.getSpacing(motionEvent);
                    FrameEditorActivity.slot3Matrix.set(FrameEditorActivity.slot3SavedMatrix);
                    // A spacing of 10 or less keeps the snapshot's scale.
                    if (newScale > 10) {
                        // Ratio to the starting spacing, so 240 px over 120 px doubles the image
                        // about the pinch midpoint in slot3PinchCenter.
                        float scaleFactor = newScale / FrameEditorActivity.pinchStartSpacing;
                        FrameEditorActivity.slot3Matrix.postScale(scaleFactor, scaleFactor, FrameEditorActivity.slot3PinchCenter.x, FrameEditorActivity.slot3PinchCenter.y);
                    }
                    // Rotation applies only while pinchStartPoints is set. For example, an angle
                    // of -20 now against 10 at the start gives -30. It turns about the view's
                    // centre, half the measured size using integer division.
                    if (FrameEditorActivity.pinchStartPoints != null) {
                        FrameEditorActivity.pinchAngle = FrameEditorActivity.getAngle(motionEvent);
                        float newRot = FrameEditorActivity.pinchAngle - FrameEditorActivity.pinchStartAngle;
                        FrameEditorActivity.slot3Matrix.postRotate(newRot, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Captures the pinch start so that each later move compares against it: spacing,
                // matrix snapshot, midpoint and angle.
                FrameEditorActivity.pinchStartSpacing = FrameEditorActivity.getSpacing(motionEvent);
                FrameEditorActivity.slot3SavedMatrix.set(FrameEditorActivity.slot3Matrix);
                // slot3PinchCenter receives the pinch midpoint, which is the scale pivot.
                FrameEditorActivity.getMidpoint(FrameEditorActivity.slot3PinchCenter, motionEvent);
                FrameEditorActivity.touchMode = 7;
                // The two fingers' coordinates, in the order x0, x1, y0, y1. Their presence is
                // what allows rotation during moves.
                FrameEditorActivity.pinchStartPoints = new float[4];
                FrameEditorActivity.pinchStartPoints[0] = motionEvent.getX(0);
                FrameEditorActivity.pinchStartPoints[1] = motionEvent.getX(1);
                FrameEditorActivity.pinchStartPoints[2] = motionEvent.getY(0);
                FrameEditorActivity.pinchStartPoints[3] = motionEvent.getY(1);
                FrameEditorActivity.pinchStartAngle = FrameEditorActivity.getAngle(motionEvent);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // After one of two fingers lifts, mode 5 stops the remaining finger from dragging
                // until a new ACTION_DOWN.
                FrameEditorActivity.touchedSlot = 3;
                FrameEditorActivity.touchMode = 5;
                FrameEditorActivity.pinchStartPoints = null;
                break;
        }
        // Applied on every event. Returning true keeps the following events of this gesture coming
        // to this listener.
        imageView.setImageMatrix(FrameEditorActivity.slot3Matrix);
        return true;
    }
}
