/*
 * Handles touches on the fifth photo slot of the frame editor. One finger drags the image, two
 * fingers scale and rotate it, and a quick double tap opens the system image picker for this slot.
 * Gesture state lives in static fields of FrameEditorActivity, among them touchMode,
 * pinchStartPoints, slot5Matrix and slot5SavedMatrix, while the tap counters live on the editor
 * instance. Each move rebuilds slot5Matrix from the copy saved when the gesture began, and every
 * event ends by applying slot5Matrix to the touched ImageView.
 */
package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

class PhotoSlot5TouchListener implements View.OnTouchListener {

    final FrameEditorActivity editor;

    PhotoSlot5TouchListener(FrameEditorActivity editor) {
        this.editor = editor;
    }

    // Mode 6 drags the image, mode 7 scales and rotates it with two fingers
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        ImageView imageView = (ImageView) view;

        // Masking keeps only the action code, so the pointer index carried by ACTION_POINTER_DOWN
        // and ACTION_POINTER_UP does not stop those cases from matching.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP: {
                long now = System.currentTimeMillis();
                // pressDuration builds up the time from each down to its up. After two taps it
                // holds the sum of both presses, for example 80 + 90 = 170 ms.
                this.editor.pressDuration += now - this.editor.lastClickTime;
                // From here lastClickTime marks this up, so the next down can measure the gap.
                this.editor.lastClickTime = now;
                Log.e("duration", this.editor.pressDuration + "-");
                // A quick double tap opens the gallery picker
                if (this.editor.slot5TapCount == 2) {
                    // Only a pair whose summed press time stays within maxDoubleTapDuration opens
                    // the picker; two slow presses just reset the counters below.
                    if (this.editor.pressDuration <= this.editor.maxDoubleTapDuration) {
                        this.editor.selectedSlot = 5;
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        this.editor.startActivityForResult(intent, 101);
                    }
                    // The counters are cleared after every second tap, picker or not, so a third
                    // tap starts a new pair.
                    this.editor.pressDuration = 0L;
                    this.editor.slot5TapCount = 0;
                }
                // Lifting the last finger ends any gesture: mode 5 is neither drag nor pinch, so
                // moves are ignored until the next down.
                FrameEditorActivity.pinchStartPoints = null;
                FrameEditorActivity.touchedSlot = 5;
                FrameEditorActivity.touchMode = 5;
                break;
            }
            // Lifting one of two fingers also drops to mode 5, so the remaining finger does not
            // drag until it is lifted and pressed again.
            case MotionEvent.ACTION_POINTER_UP: {
                FrameEditorActivity.pinchStartPoints = null;
                FrameEditorActivity.touchedSlot = 5;
                FrameEditorActivity.touchMode = 5;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The spacing, matrix, midpoint and angle taken when the second finger lands are
                // the baseline that every later move is measured from.
                FrameEditorActivity.pinchStartSpacing = FrameEditorActivity.getSpacing(motionEvent);
                FrameEditorActivity.slot5SavedMatrix.set(FrameEditorActivity.slot5Matrix);
                FrameEditorActivity.getMidpoint(FrameEditorActivity.slot5PinchCenter, motionEvent);
                FrameEditorActivity.pinchStartPoints = new float[4];
                FrameEditorActivity.touchMode = 7;
                FrameEditorActivity.pinchStartPoints[0] = motionEvent.getX(0);
                FrameEditorActivity.pinchStartPoints[1] = motionEvent.getX(1);
                FrameEditorActivity.pinchStartPoints[2] = motionEvent.getY(0);
                FrameEditorActivity.pinchStartPoints[3] = motionEvent.getY(1);
                FrameEditorActivity.pinchStartAngle = FrameEditorActivity.getAngle(motionEvent);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (FrameEditorActivity.touchMode == 6) {
                    // Starting from the saved matrix each time makes the translation the total
                    // offset from the down point, not a sum of per-event steps.
                    FrameEditorActivity.slot5Matrix.set(FrameEditorActivity.slot5SavedMatrix);
                    FrameEditorActivity.slot5Matrix.postTranslate(motionEvent.getX() - FrameEditorActivity.slot5DragStart.x, motionEvent.getY() - FrameEditorActivity.slot5DragStart.y);
                } else if (FrameEditorActivity.touchMode == 7 && motionEvent.getPointerCount() == 2) {
                    float spacing = FrameEditorActivity.getSpacing(motionEvent);
                    FrameEditorActivity.slot5Matrix.set(FrameEditorActivity.slot5SavedMatrix);
                    // Scaling is skipped while the fingers are 10 pixels apart or less. The ratio
                    // is to the starting spacing: a start of 100 px and a current 150 px give 1.5,
                    // applied about the pinch midpoint.
                    if (spacing > 10.0f) {
                        float scaleFactor = spacing / FrameEditorActivity.pinchStartSpacing;
                        FrameEditorActivity.slot5Matrix.postScale(scaleFactor, scaleFactor, FrameEditorActivity.slot5PinchCenter.x, FrameEditorActivity.slot5PinchCenter.y);
                    }
                    if (FrameEditorActivity.pinchStartPoints != null) {
                        FrameEditorActivity.pinchAngle = FrameEditorActivity.getAngle(motionEvent);
                        // Rotation is the angle change since the second finger landed, for example
                        // 30 to 45 gives 15, passed to postRotate, which takes degrees. It turns
                        // about the view's centre rather than the pinch midpoint.
                        float newRot = FrameEditorActivity.pinchAngle - FrameEditorActivity.pinchStartAngle;
                        FrameEditorActivity.slot5Matrix.postRotate(newRot, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // A down later than the double-tap timeout after the last up starts a new pair.
                if (System.currentTimeMillis() - this.editor.lastClickTime > ViewConfiguration.getDoubleTapTimeout()) {
                    // Starting over clears both the tap count and the summed press time.
                    this.editor.slot5TapCount = 0;
                    this.editor.pressDuration = 0L;
                }
                this.editor.lastClickTime = System.currentTimeMillis();
                this.editor.slot5TapCount++;
                // The current matrix becomes the drag baseline, and the down point becomes the
                // drag origin.
                FrameEditorActivity.slot5SavedMatrix.set(FrameEditorActivity.slot5Matrix);
                FrameEditorActivity.slot5DragStart.set(motionEvent.getX(), motionEvent.getY());
                FrameEditorActivity.pinchStartPoints = null;
                FrameEditorActivity.touchMode = 6;
                break;
            }
        }
        // Returning true consumes the down event, which keeps the later events of the gesture
        // coming to this listener.
        imageView.setImageMatrix(FrameEditorActivity.slot5Matrix);
        return true;
    }
}
