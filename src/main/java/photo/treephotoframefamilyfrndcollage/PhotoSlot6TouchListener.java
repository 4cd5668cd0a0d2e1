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
    public boolean onTouch(View view, MotionEvent rawEvent) {
        ImageView imageView = (ImageView) view;
        MotionEvent motionEvent = rawEvent;
        // Masking with 0xFF strips the pointer index from the action, so a second finger down or
        // up matches ACTION_POINTER_DOWN or ACTION_POINTER_UP.
        switch (motionEvent.getAction() & 0xFF)
        {

            case MotionEvent.ACTION_DOWN:
                // A down later than the double-tap timeout after the last up starts a new pair.
                if (System.currentTimeMillis() - this.activity.lastClickTime > ViewConfiguration.getDoubleTapTimeout()) {
                    this.activity.lastAction = 0;
                    this.activity.lastTouchTime = 0;
                }
                this.activity.lastClickTime = System.currentTimeMillis();
                // Counts downs toward the two-tap check on ACTION_UP. Slot 6 keeps its own
                // counter, lastAction.
                this.activity.lastAction++;

                // Every ACTION_MOVE rebuilds slotMatrix5 from this snapshot, so the offsets never
                // add up from one move to the next.
                FrameEditorActivity.rotateMatrix.set(FrameEditorActivity.slotMatrix5);
                FrameEditorActivity.lastPointOne.set(motionEvent.getX(), motionEvent.getY());
                // pictureCount is the gesture mode: 6 means drag, 7 means two-finger scale and
                // rotate, 5 means idle.
                FrameEditorActivity.pictureCount = 6;
                FrameEditorActivity.matrixValues = null;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Finger spacing at the start of the pinch. Each move divides by it, so 200 px
                // growing to 300 px gives a scale of 1.5.
                FrameEditorActivity.scale = FrameEditorActivity.getSpacing(motionEvent);
                FrameEditorActivity.rotateMatrix.set(FrameEditorActivity.slotMatrix5);
                FrameEditorActivity.getMidpoint(FrameEditorActivity.lastPointTwo, motionEvent);
                FrameEditorActivity.pictureCount = 7;

                FrameEditorActivity.matrixValues = new float[4];
                FrameEditorActivity.matrixValues[0] = motionEvent.getX(0);
                FrameEditorActivity.matrixValues[1] = motionEvent.getX(1);
                FrameEditorActivity.matrixValues[2] = motionEvent.getY(0);
                FrameEditorActivity.matrixValues[3] = motionEvent.getY(1);
                // offsetX holds the starting finger angle. Later moves rotate by the current angle
                // minus this value.
                FrameEditorActivity.offsetX = FrameEditorActivity.getAngle(motionEvent);
                break;
            case MotionEvent.ACTION_UP:

                long lastTouchDiff = System.currentTimeMillis() - this.activity.lastClickTime;
                // Adds up the press lengths of both taps. The sum is checked against thumbnailSize
                // once the second tap ends.
                this.activity.lastTouchTime += lastTouchDiff;
                // From here lastClickTime marks this up, so the next down can measure the gap.
                this.activity.lastClickTime += lastTouchDiff;
                Log.e("duration", this.activity.lastTouchTime + "-");
                // a quick second tap opens the gallery for this slot
                if (this.activity.lastAction == 2) {

                    if (this.activity.lastTouchTime <=this. activity.thumbnailSize) {
                        this.activity.selectedSlot = 6;

                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        this.activity.startActivityForResult(intent, 101);
                    }
                    // Reset after every second tap, whether or not the gallery opened, so the next
                    // pair of taps starts from zero.
                    this.activity.lastTouchTime = 0;
                    this.activity.lastAction = 0;
                }
                FrameEditorActivity.selectedFrame = 6;
                FrameEditorActivity.pictureCount = 5;
                FrameEditorActivity.matrixValues = null;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of a pinch drops straight to idle mode 5. Further moves are
                // ignored until a new ACTION_DOWN.
                FrameEditorActivity.selectedFrame = 6;
                FrameEditorActivity.pictureCount = 5;
                FrameEditorActivity.matrixValues = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (FrameEditorActivity.pictureCount == 6) {
                    FrameEditorActivity.slotMatrix5.set(FrameEditorActivity.rotateMatrix);
                    FrameEditorActivity.slotMatrix5.postTranslate(motionEvent.getX() - FrameEditorActivity.lastPointOne.x, motionEvent.getY() - FrameEditorActivity.lastPointOne.y);
                }
                else if (FrameEditorActivity.pictureCount == 7 && motionEvent.getPointerCount() == 2) {
                    float newScale = FrameEditorActivity.getSpacing(motionEvent);
                    FrameEditorActivity.slotMatrix5.set(FrameEditorActivity.rotateMatrix);

                    // Spacing of 10 px or less is skipped, which keeps the scale from collapsing
                    // when the fingers nearly meet.
                    if (newScale > 10) {
                        float scaleFactor = newScale / FrameEditorActivity.scale;
                        FrameEditorActivity.slotMatrix5.postScale(scaleFactor, scaleFactor, FrameEditorActivity.lastPointTwo.x, FrameEditorActivity.lastPointTwo.y);
                    }
                    if (FrameEditorActivity.matrixValues != null) {
                        FrameEditorActivity.rotation = FrameEditorActivity.getAngle(motionEvent);
                        float newRot = FrameEditorActivity.rotation - FrameEditorActivity.offsetX;
                        // Rotation pivots on the view centre, not on the pinch midpoint used for
                        // scaling.
                        FrameEditorActivity.slotMatrix5.postRotate(newRot, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    }
                }
        }
        // Applied on every event, including ones the switch does not handle. Returning true keeps
        // this view receiving the rest of the gesture.
        imageView.setImageMatrix(FrameEditorActivity.slotMatrix5);
        return true;
    }
}
