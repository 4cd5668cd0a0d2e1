/*
 * Shows a confirm dialog when the delete button is tapped. On the dialog's positive button it
 * removes the image file and closes the share screen.
 */
package photo.treephotoframefamilyfrndcollage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.io.File;

/**
 * Delete button: asks first; once confirmed, deletes the image and leaves the screen as back does
 * past the rate prompt.
 */
class DeleteConfirmListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final ShareFrameImageActivity activity;

    DeleteConfirmListener(ShareFrameImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setMessage("Delete this collage?")
                .setPositiveButton("Delete", this)
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new File(activity.imagePath).delete();
        // My Work is started again before finishing only when fromSource is "adpt", in any case;
        // from any other source the screen just closes.
        if ("adpt".equalsIgnoreCase(activity.fromSource)) {
            activity.startActivity(new Intent(activity, SavedFramesActivity.class));
        }
        activity.finish();
    }
}
