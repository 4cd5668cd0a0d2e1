/*
 * On a click, posts a SavedFramesLauncher to the main thread's queue, so the permission check and
 * screen launch run about 50 ms after the click returns.
 */
package photo.treephotoframefamilyfrndcollage;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

class SavedFramesButtonListener implements View.OnClickListener {
    final MainActivity activity;

    SavedFramesButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    public void onClick(View v) {
        new Handler().postDelayed(new SavedFramesLauncher(this), 50L);
    }
}
