package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.view.View;

/**
 * Add button of a picture slot: its tag is the slot number. It keeps that slot for the result
 * and opens the gallery, as a slot's double tap does.
 */
class PickPictureClickListener implements View.OnClickListener {
    final FrameEditorActivity activity;

    PickPictureClickListener(FrameEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer slot number. Another type throws ClassCastException, and a
        // null tag throws on unboxing.
        this.activity.selectedSlot = (Integer) view.getTag();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        this.activity.startActivityForResult(intent, 101);
    }
}
