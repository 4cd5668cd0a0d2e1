/*
 * Opens a chooser so the user picks which app receives the image file shown on the share screen.
 */
package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Share button: offers the shown image to other apps as a file stream.
 */
class ShareFrameClickListener implements View.OnClickListener {
    final ShareFrameImageActivity activity;

    ShareFrameClickListener(ShareFrameImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // Sends a file: URI for imagePath; the type is always image/jpeg, whatever the file holds.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.imagePath)));
        activity.startActivity(Intent.createChooser(share, "Share collage"));
    }
}
