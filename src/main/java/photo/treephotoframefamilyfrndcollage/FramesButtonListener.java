/*
 * On a click, posts a SampleFramesLauncher to the main thread's queue to run about 50 ms later,
 * after this click handler has returned.
 */
package photo.treephotoframefamilyfrndcollage;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

class FramesButtonListener implements View.OnClickListener {
    final MainActivity activity;

    FramesButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    public void onClick(View v) {
        new Handler().postDelayed(new SampleFramesLauncher(this), 50L);
    }
}
