package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Touch handler for the picture in slot 4: one finger drags it, two fingers scale and rotate it,
 * and a quick second tap opens the image picker.
 */
class PhotoSlot4TouchListener implements View.OnTouchListener {
    final FrameEditorActivity activity;

    PhotoSlot4TouchListener(FrameEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ImageView slotImageView = (ImageView) view;
        // Masking with 255 drops the pointer index, so 0 is down, 1 up, 2 move, 5 second finger
        // down, 6 a finger up.
        int action = motionEvent.getAction() & 255;
        if (action != 0) {
            if (action == 1) {
                // Time since the last down is added to lastTouchTime, so two taps add both press
                // durations together.
                long currentTimeMillis = System.currentTimeMillis() - this.activity.lastClickTime;
                FrameEditorActivity editorActivity = this.activity;
                editorActivity.lastTouchTime += currentTimeMillis;
                // From here lastClickTime marks this up, so the next down can measure the gap.
                editorActivity.lastClickTime += currentTimeMillis;
                Log.e("duration", editorActivity.lastTouchTime + "-");
                FrameEditorActivity editorActivity2 = this.activity;
                // A quick second tap opens the gallery to pick a new picture
                if (editorActivity2.pointerIndex == 2) {
                    if (editorActivity2.lastTouchTime <= ((long) this.activity.thumbnailSize)) {
                        FrameEditorActivity editorActivity3 = this.activity;
                        // Slot 4 is recorded before the picker starts, so the result for request
                        // 101 knows which slot to fill.
                        editorActivity3.selectedSlot = 4;
                        Intent intent = new Intent("android.intent.action.PICK");
                        intent.setType("image/*");
                        this.activity.startActivityForResult(intent, 101);
                    }
                    FrameEditorActivity editorActivity4 = this.activity;
                    // Both counters reset after every second tap, quick or slow, so a slow pair
                    // never carries into the next pair.
                    editorActivity4.lastTouchTime = 0;
                    editorActivity4.pointerIndex = 0;
                }
                // Finger up leaves gesture state 5; clearing matrixValues stops any further
                // rotation.
                FrameEditorActivity.selectedFrame = 4;
                FrameEditorActivity.pictureCount = 5;
                FrameEditorActivity.matrixValues = null;
            } else if (action != 2) {
                if (action == 5) {
                    // Starting distance and angle are stored so later moves can scale and rotate
                    // relative to them.
                    FrameEditorActivity.scale = FrameEditorActivity.getSpacing(motionEvent);
                    FrameEditorActivity.zoomMatrix.set(FrameEditorActivity.slotMatrix3);
                    FrameEditorActivity.getMidpoint(FrameEditorActivity.touchPointOne, motionEvent);
                    FrameEditorActivity.pictureCount = 7;
                    // Holds both pointers' x then y; its being non-null is what allows rotation
                    // during a move.
                    FrameEditorActivity.matrixValues = new float[4];
                    FrameEditorActivity.matrixValues[0] = motionEvent.getX(0);
                    FrameEditorActivity.matrixValues[1] = motionEvent.getX(1);
                    FrameEditorActivity.matrixValues[2] = motionEvent.getY(0);
                    FrameEditorActivity.matrixValues[3] = motionEvent.getY(1);
                    FrameEditorActivity.offsetX = FrameEditorActivity.getAngle(motionEvent);
                } else if (action == 6) {
                    FrameEditorActivity.selectedFrame = 4;
                    FrameEditorActivity.pictureCount = 5;
                    FrameEditorActivity.matrixValues = null;
                }
            } else if (FrameEditorActivity.pictureCount == 6) {
                // 6: dragging with one finger
                FrameEditorActivity.slotMatrix3.set(FrameEditorActivity.zoomMatrix);
                // Offset is measured from the down point and applied to the matrix saved at down,
                // so it does not accumulate.
                FrameEditorActivity.slotMatrix3.postTranslate(motionEvent.getX() - FrameEditorActivity.zoomCenter.x, motionEvent.getY() - FrameEditorActivity.zoomCenter.y);
            } else if (FrameEditorActivity.pictureCount == 7) {
                // 7: scaling and rotating with two fingers
                if (motionEvent.getPointerCount() == 2) {
                    float spacing = FrameEditorActivity.getSpacing(motionEvent);
                    FrameEditorActivity.slotMatrix3.set(FrameEditorActivity.zoomMatrix);
                    // Below 10 pixels of spacing scaling is skipped, avoiding huge ratios when the
                    // fingers are almost together.
                    if (spacing > 10.0f) {
                        // For example, a start spacing of 100 and a current one of 150 scale by
                        // 1.5 about the start midpoint.
                        float f = spacing / FrameEditorActivity.scale;
                        FrameEditorActivity.slotMatrix3.postScale(f, f, FrameEditorActivity.touchPointOne.x, FrameEditorActivity.touchPointOne.y);
                    }
                    if (FrameEditorActivity.matrixValues != null) {
                        FrameEditorActivity.rotation = FrameEditorActivity.getAngle(motionEvent);
                        // Rotation goes about the view centre by the angle change since the second
                        // finger went down.
                        FrameEditorActivity.slotMatrix3.postRotate(FrameEditorActivity.rotation - FrameEditorActivity.offsetX, slotImageView.getMeasuredWidth() / 2, slotImageView.getMeasuredHeight() / 2);
                    }
                }
            }
        } else {
            // A down later than the double-tap timeout after the last up starts a new pair.
            if (System.currentTimeMillis() - this.activity.lastClickTime > ViewConfiguration.getDoubleTapTimeout()) {
                this.activity.pointerIndex = 0;
                this.activity.lastTouchTime = 0;
            }
            this.activity.lastClickTime = System.currentTimeMillis();
            this.activity.pointerIndex++;
            // Current matrix is saved so the drag is applied relative to it.
            FrameEditorActivity.zoomMatrix.set(FrameEditorActivity.slotMatrix3);
            FrameEditorActivity.zoomCenter.set(motionEvent.getX(), motionEvent.getY());
            FrameEditorActivity.pictureCount = 6;
            FrameEditorActivity.matrixValues = null;
        }
        // Matrix is applied after every event, and returning true keeps the rest of the gesture
        // coming here.
        slotImageView.setImageMatrix(FrameEditorActivity.slotMatrix3);
        return true;
    }
}
