package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Touch handler for the image in slot 5. It keeps its gesture state in FrameEditorActivity's
 * static fields, so only one such gesture can be in progress at a time.
 */
class PhotoSlot5TouchListener implements View.OnTouchListener {

    final FrameEditorActivity editor;

    PhotoSlot5TouchListener(FrameEditorActivity editor) {
        this.editor = editor;
    }

    // Mode 6 drags the image, mode 7 scales and rotates it with two fingers
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        ImageView imageView = (ImageView) view;
        FrameEditorActivity editorActivity = this.editor;

        // The low 8 bits hold the action code: 0 down, 1 up, 2 move, 5 second pointer down, 6
        // pointer up.
        switch (motionEvent.getAction() & 255) {
            case 1: {
                long l = System.currentTimeMillis();
                FrameEditorActivity activity = this.editor;
                // lastTouchTime builds up the time from each down to its up. After two taps it
                // holds the sum of both presses, for example 80 + 90 = 170 ms.
                long l2 = l - activity.lastClickTime;
                activity.lastTouchTime = l2 + activity.lastTouchTime;
                // From here lastClickTime marks this up, so the next down can measure the gap.
                activity.lastClickTime = l;
                Log.e("duration", this.editor.lastTouchTime + "-");
                FrameEditorActivity activityOne = this.editor;
                // A quick double tap opens the gallery picker
                if (activityOne.frameIndex == 2) {
                    if (activityOne.lastTouchTime <= activityOne.thumbnailSize) {
                        activityOne.selectedSlot = 5;
                        Intent intent = new Intent("android.intent.action.PICK");
                        intent.setType("image/*");
                        this.editor.startActivityForResult(intent, 101);
                    }
                    editorActivity = this.editor;
                    editorActivity.lastTouchTime = 0L;
                    editorActivity.frameIndex = 0;
                }
                // Clearing the mode and angle state ends any drag or pinch, so a later move does
                // nothing until the next down.
                FrameEditorActivity.matrixValues = null;
                FrameEditorActivity.selectedFrame = 5;
                FrameEditorActivity.pictureCount = 5;
                break;
            }
            case 6: {
                FrameEditorActivity.matrixValues = null;
                FrameEditorActivity.selectedFrame = 5;
                FrameEditorActivity.pictureCount = 5;
                break;
            }
            case 5: {
                // The start spacing, the matrix, the midpoint and the angle are saved here; moves
                // are then applied relative to them, which avoids compounding.
                FrameEditorActivity.scale = FrameEditorActivity.getSpacing(motionEvent);
                FrameEditorActivity.zoomSavedMatrix.set(FrameEditorActivity.slotMatrix4);
                FrameEditorActivity.getMidpoint(FrameEditorActivity.pivotPoint, motionEvent);
                FrameEditorActivity.matrixValues = new float[4];
                FrameEditorActivity.pictureCount = 7;
                FrameEditorActivity.matrixValues[0] = motionEvent.getX(0);
                FrameEditorActivity.matrixValues[1] = motionEvent.getX(1);
                FrameEditorActivity.matrixValues[2] = motionEvent.getY(0);
                FrameEditorActivity.matrixValues[3] = motionEvent.getY(1);
                FrameEditorActivity.offsetX = FrameEditorActivity.getAngle(motionEvent);
                break;
            }
            case 2: {
                if (FrameEditorActivity.pictureCount == 6) {
                    FrameEditorActivity.slotMatrix4.set(FrameEditorActivity.zoomSavedMatrix);
                    // Each move restores the matrix saved at the down and translates by the total
                    // offset from that down point.
                    FrameEditorActivity.slotMatrix4.postTranslate(motionEvent.getX() - FrameEditorActivity.touchPointTwo.x, motionEvent.getY() - FrameEditorActivity.touchPointTwo.y);
                    break;
                } else if (FrameEditorActivity.pictureCount == 7 && motionEvent.getPointerCount() == 2) {
                    float f = FrameEditorActivity.getSpacing(motionEvent);
                    FrameEditorActivity.slotMatrix4.set(FrameEditorActivity.zoomSavedMatrix);
                    // Spacing of 10 px or less is skipped to avoid huge scale jumps; for example,
                    // spacing 200 over a start of 100 scales by 2 about the midpoint.
                    if (f > 10.0f) {
                        float f2 = f / FrameEditorActivity.scale;
                        FrameEditorActivity.slotMatrix4.postScale(f2, f2, FrameEditorActivity.pivotPoint.x, FrameEditorActivity.pivotPoint.y);
                    }
                    if (FrameEditorActivity.matrixValues != null) {
                        FrameEditorActivity.rotation = FrameEditorActivity.getAngle(motionEvent);
                        float f3 = FrameEditorActivity.rotation - FrameEditorActivity.offsetX;
                        // Rotation is about the view's centre, not the pinch midpoint, by the
                        // change in angle since the second finger went down.
                        FrameEditorActivity.slotMatrix4.postRotate(f3, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                        break;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            case 0: {
                FrameEditorActivity activity = this.editor;
                // A down later than the double-tap timeout after the last up starts a new pair.
                if (System.currentTimeMillis() - activity.lastClickTime > ViewConfiguration.getDoubleTapTimeout()) {
                    activity.frameIndex = 0;
                    activity.lastTouchTime = 0L;
                }
                activity.lastClickTime = System.currentTimeMillis();
                FrameEditorActivity activity2 = this.editor;
                activity2.frameIndex = activity2.frameIndex + 1;
                // A new gesture starts from the current matrix, so edits accumulate across
                // gestures.
                FrameEditorActivity.zoomSavedMatrix.set(FrameEditorActivity.slotMatrix4);
                FrameEditorActivity.touchPointTwo.set(motionEvent.getX(), motionEvent.getY());
                FrameEditorActivity.matrixValues = null;
                FrameEditorActivity.pictureCount = 6;
                break;
            }
        }
        // Applied after every event, including ones that changed nothing.
        imageView.setImageMatrix(FrameEditorActivity.slotMatrix4);
        return true;
    }
}
