/*
 * Lets the user move, scale and rotate the picture in photo slot 4, and pick a new one with a
 * double tap. Each touch event rebuilds FrameEditorActivity's static slot4Matrix from a snapshot
 * taken at the last down or second-finger down. touchMode is 6 while dragging, 7 while pinching,
 * and 5 once a finger lifts. Tap counting uses the activity's lastClickTime, pressDuration and
 * slot4TapCount. Every event ends by applying the matrix to the touched ImageView and returning
 * true, which keeps the rest of the gesture's events coming.
 */
package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

class PhotoSlot4TouchListener implements View.OnTouchListener {
    final FrameEditorActivity activity;

    PhotoSlot4TouchListener(FrameEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ImageView slotImageView = (ImageView) view;
        // Masking drops the pointer index bits, so a second finger arriving or leaving shows up as
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                // Time since the last down is added to pressDuration, so two taps add both press
                // durations together.
                long pressTime = System.currentTimeMillis() - this.activity.lastClickTime;
                this.activity.pressDuration += pressTime;
                // From here lastClickTime marks this up, so the next down can measure the gap.
                this.activity.lastClickTime += pressTime;
                Log.e("duration", this.activity.pressDuration + "-");
                // A quick second tap opens the gallery to pick a new picture
                if (this.activity.slot4TapCount == 2) {
                    // pressDuration sums both press lengths; e.g. presses of 80 ms and 90 ms give
                    // 170, which opens the picker only if maxDoubleTapDuration is at least 170.
                    // selectedSlot is set first, so it is already 4 when the result for request
                    // code 101 comes back.
                    if (this.activity.pressDuration <= this.activity.maxDoubleTapDuration) {
                        this.activity.selectedSlot = 4;
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        this.activity.startActivityForResult(intent, 101);
                    }
                    // The counters reset after every second tap, whether or not the picker opened,
                    // so a third tap starts a new pair.
                    this.activity.pressDuration = 0;
                    this.activity.slot4TapCount = 0;
                }
                // Finger up leaves gesture state 5; clearing pinchStartPoints stops any further
                // rotation.
                FrameEditorActivity.touchedSlot = 4;
                FrameEditorActivity.touchMode = 5;
                FrameEditorActivity.pinchStartPoints = null;
            } else if (action != MotionEvent.ACTION_MOVE) {
                if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    // Baseline for the pinch: the starting spacing, matrix, midpoint and angle are
                    // kept so each move is computed from them rather than from the previous move.
                    FrameEditorActivity.pinchStartSpacing = FrameEditorActivity.getSpacing(motionEvent);
                    FrameEditorActivity.slot4SavedMatrix.set(FrameEditorActivity.slot4Matrix);
                    FrameEditorActivity.getMidpoint(FrameEditorActivity.slot4PinchCenter, motionEvent);
                    FrameEditorActivity.touchMode = 7;
                    // Stored as x0, x1, y0, y1; this listener only tests the array for null, which
                    // gates the rotation step.
                    FrameEditorActivity.pinchStartPoints = new float[4];
                    FrameEditorActivity.pinchStartPoints[0] = motionEvent.getX(0);
                    FrameEditorActivity.pinchStartPoints[1] = motionEvent.getX(1);
                    FrameEditorActivity.pinchStartPoints[2] = motionEvent.getY(0);
                    FrameEditorActivity.pinchStartPoints[3] = motionEvent.getY(1);
                    FrameEditorActivity.pinchStartAngle = FrameEditorActivity.getAngle(motionEvent);
                } else if (action == MotionEvent.ACTION_POINTER_UP) {
                    // Lifting one of two fingers drops to mode 5, which matches neither move
                    // branch, so the remaining finger does nothing until a new down.
                    FrameEditorActivity.touchedSlot = 4;
                    FrameEditorActivity.touchMode = 5;
                    FrameEditorActivity.pinchStartPoints = null;
                }
            } else if (FrameEditorActivity.touchMode == 6) {
                // 6: dragging with one finger
                FrameEditorActivity.slot4Matrix.set(FrameEditorActivity.slot4SavedMatrix);
                // Starting from the saved matrix each time makes the offset the total distance
                // from the down point; e.g. a down at (100, 100) and a move to (130, 90) translate
                // by (30, -10).
                FrameEditorActivity.slot4Matrix.postTranslate(motionEvent.getX() - FrameEditorActivity.slot4DragStart.x, motionEvent.getY() - FrameEditorActivity.slot4DragStart.y);
            } else if (FrameEditorActivity.touchMode == 7) {
                // 7: scaling and rotating with two fingers
                if (motionEvent.getPointerCount() == 2) {
                    // Moves are only applied with exactly two pointers, so a third finger freezes
                    // the picture.
                    float spacing = FrameEditorActivity.getSpacing(motionEvent);
                    FrameEditorActivity.slot4Matrix.set(FrameEditorActivity.slot4SavedMatrix);
                    // Scaling is skipped when the fingers are 10 px apart or less; e.g. fingers
                    // 100 px apart at the start and 200 px now give a factor of 2 around
                    // slot4PinchCenter.
                    if (spacing > 10.0f) {
                        float scaleFactor = spacing / FrameEditorActivity.pinchStartSpacing;
                        FrameEditorActivity.slot4Matrix.postScale(scaleFactor, scaleFactor, FrameEditorActivity.slot4PinchCenter.x, FrameEditorActivity.slot4PinchCenter.y);
                    }
                    if (FrameEditorActivity.pinchStartPoints != null) {
                        FrameEditorActivity.pinchAngle = FrameEditorActivity.getAngle(motionEvent);
                        // Rotation turns by the change in angle since the second finger landed,
                        // around the ImageView's centre rather than the pinch midpoint.
                        FrameEditorActivity.slot4Matrix.postRotate(FrameEditorActivity.pinchAngle - FrameEditorActivity.pinchStartAngle, slotImageView.getMeasuredWidth() / 2, slotImageView.getMeasuredHeight() / 2);
                    }
                }
            }
        } else {
            // A down later than the double-tap timeout after the last up starts a new pair.
            if (System.currentTimeMillis() - this.activity.lastClickTime > ViewConfiguration.getDoubleTapTimeout()) {
                this.activity.slot4TapCount = 0;
                this.activity.pressDuration = 0;
            }
            // The down time is saved after the gap check above, so that check compares against the
            // previous up.
            this.activity.lastClickTime = System.currentTimeMillis();
            this.activity.slot4TapCount++;
            // Snapshot of the matrix and touch point that drag moves are measured from.
            FrameEditorActivity.slot4SavedMatrix.set(FrameEditorActivity.slot4Matrix);
            FrameEditorActivity.slot4DragStart.set(motionEvent.getX(), motionEvent.getY());
            FrameEditorActivity.touchMode = 6;
            FrameEditorActivity.pinchStartPoints = null;
        }
        slotImageView.setImageMatrix(FrameEditorActivity.slot4Matrix);
        return true;
    }
}
