/*
 * On a click, posts a BackPressRunnable that triggers SavedFramesActivity's back press about 50 ms
 * later on the main thread.
 */
package photo.treephotoframefamilyfrndcollage;

import android.os.Handler;
import android.view.View;

class SavedFramesBackListener implements View.OnClickListener {
    final SavedFramesActivity activity;

    SavedFramesBackListener(SavedFramesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        new Handler().postDelayed(new BackPressRunnable(this), 50L);
    }
}
