package photo.treephotoframefamilyfrndcollage;

import android.view.View;

/**
 * Back button of the share screen: runs the activity's own back handling.
 */
class BackPressListener implements View.OnClickListener {
    final ShareFrameImageActivity activity;

    BackPressListener(ShareFrameImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Goes through the same back handling as the system back key, so both leave the screen the
        // same way.
        activity.onBackPressed();
    }
}
