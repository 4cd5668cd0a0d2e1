/*
 * Turns touches on the first photo slot into either a gallery pick or a move, scale and rotate of
 * the slot's image. One finger drags the image from where it went down. A second finger switches
 * to pinch handling, which scales about the fingers' midpoint and rotates about the view's centre.
 * Tap timing is kept in activity fields, while touchMode and the pinch spacing, points and angles
 * are static on FrameEditorActivity, so every slot listener works on one shared set of gesture
 * state. Each event ends by applying slot1Matrix to the view.
 */
package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Touch handler for photo slot 1. It has the same gesture flow as the other slots but works on
 * slot1Matrix and counts taps in slot1TapCount.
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

        // Masking drops the pointer index bits, so an extra finger going down or up is seen as
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                // A down later than the double-tap timeout after the last up starts a new pair.
                if (System.currentTimeMillis() - this.activity.lastClickTime > ViewConfiguration.getDoubleTapTimeout()) {
                    this.activity.slot1TapCount = 0;
                    this.activity.pressDuration = 0;
                }
                // lastClickTime and pressDuration are single activity fields used by every slot
                // listener. Only slot1TapCount belongs to this slot.
                this.activity.lastClickTime = System.currentTimeMillis();
                this.activity.slot1TapCount++;
                Log.e("image1click",this.activity.slot1TapCount+"-");
                // Snapshot taken at touch down. Each move rebuilds slot1Matrix from it plus the
                // total finger offset, so the offsets are not applied twice.
                FrameEditorActivity.slot1SavedMatrix.set(FrameEditorActivity.slot1Matrix);
                FrameEditorActivity.slot1DragStart.set(event.getX(), event.getY());
                // Mode 6 makes ACTION_MOVE translate. Clearing pinchStartPoints stops rotation
                // left over from an earlier pinch.
                FrameEditorActivity.touchMode = 6;
                FrameEditorActivity.pinchStartPoints = null;
                break;

            case MotionEvent.ACTION_UP:
                // This gap is how long the press lasted. For example, a down at 1000 and an up at
                // 1080 add 80 to pressDuration, and a second press of 70 brings the sum to 150.
                long lastTouchDiff = System.currentTimeMillis() -this.activity.lastClickTime;
                this.activity.pressDuration += lastTouchDiff;
                // From here lastClickTime marks this up, so the next down can measure the gap.
                this.activity.lastClickTime += lastTouchDiff;
                Log.e("duration", this.activity.pressDuration + "-");
                // a quick second tap opens the gallery for this slot
                if (this.activity.slot1TapCount == 2) {

                    // A second tap opens the gallery only when the two presses together lasted no
                    // longer than maxDoubleTapDuration ms. selectedSlot tells the result handler
                    // which slot to fill.
                    if (this.activity.pressDuration <= this.activity.maxDoubleTapDuration) {
                        this.activity.selectedSlot = 1;

                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // The picked image comes back to the activity under request code 101.
                    this.activity.startActivityForResult(intent, 101);
                    }
                    // Both counters reset after the second tap whether or not the gallery opened,
                    // so a third quick tap starts a new pair.
                    this.activity.pressDuration = 0;
                    this.activity.slot1TapCount = 0;
                }
                // Records slot 1 as the last slot touched and returns to mode 5, in which
                // ACTION_MOVE changes nothing.
                FrameEditorActivity.touchedSlot = 1;
                FrameEditorActivity.touchMode = 5;
                FrameEditorActivity.pinchStartPoints = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (FrameEditorActivity.touchMode == 6) {
                    // Rebuilding from the snapshot makes the offset absolute. A finger moving from
                    // (100,100) to (130,90) always gives a translate of (30,-10) on the matrix
                    // saved at touch down.
                    FrameEditorActivity.slot1Matrix.set(FrameEditorActivity.slot1SavedMatrix);
                    FrameEditorActivity.slot1Matrix.postTranslate(event.getX() - FrameEditorActivity.slot1DragStart.x, event.getY() - FrameEditorActivity.slot1DragStart.y);
                }
                else if (FrameEditorActivity.touchMode == 7 && event.getPointerCount() == 2) {
                    // This is the current distance between the fingers from getSpacing, not yet a
                    // ratio.
                    float newScale = FrameEditorActivity.getSpacing(event);
                    FrameEditorActivity.slot1Matrix.set(FrameEditorActivity.slot1SavedMatrix);

                    // A spacing of 10 or less leaves the scale at the snapshot's value. Otherwise
                    // a spacing of 150 against a starting 100 scales by 1.5 about
                    // slot1PinchCenter.
                    if (newScale > 10) {
                        float scaleFactor = newScale / FrameEditorActivity.pinchStartSpacing;
                        FrameEditorActivity.slot1Matrix.postScale(scaleFactor, scaleFactor, FrameEditorActivity.slot1PinchCenter.x, FrameEditorActivity.slot1PinchCenter.y);
                    }
                    if (FrameEditorActivity.pinchStartPoints != null) {
                        // Rotation is the angle change since the pinch began; for example, 75 now
                        // minus 30 at the start passes 45 to postRotate. It pivots on the view's
                        // centre, which is half the measured size using integer division, not on
                        // the pinch midpoint.
                        FrameEditorActivity.pinchAngle = FrameEditorActivity.getAngle(event);
                        float newRot = FrameEditorActivity.pinchAngle - FrameEditorActivity.pinchStartAngle;
                        FrameEditorActivity.slot1Matrix.postRotate(newRot, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records where the pinch started, namely the spacing, a fresh matrix snapshot,
                // the midpoint and the angle, so each later move is measured from this moment.
                FrameEditorActivity.pinchStartSpacing = FrameEditorActivity.getSpacing(event);
                FrameEditorActivity.slot1SavedMatrix.set(FrameEditorActivity.slot1Matrix);
                FrameEditorActivity.getMidpoint(FrameEditorActivity.slot1PinchCenter, event);
                FrameEditorActivity.touchMode = 7;
                // Holds x0, x1, y0, y1 of the two fingers. A non-null array is what allows moves
                // to rotate the image.
                FrameEditorActivity.pinchStartPoints = new float[4];
                FrameEditorActivity.pinchStartPoints[0] = event.getX(0);
                FrameEditorActivity.pinchStartPoints[1] = event.getX(1);
                FrameEditorActivity.pinchStartPoints[2] = event.getY(0);
                FrameEditorActivity.pinchStartPoints[3] = event.getY(1);
                FrameEditorActivity.pinchStartAngle = FrameEditorActivity.getAngle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers falls back to mode 5, so the finger still down moves
                // nothing until the next ACTION_DOWN.
                FrameEditorActivity.touchedSlot = 1;
                FrameEditorActivity.touchMode = 5;
                FrameEditorActivity.pinchStartPoints = null;
                break;
        }
        // The matrix is applied after every event, even when it did not change. Returning true
        // keeps this view receiving the rest of the gesture.
        imageView.setImageMatrix(FrameEditorActivity.slot1Matrix);
        return true;
    }
}
