/*
 * Back tap handler for FramesListActivity: defers the activity's onBackPressed by 50 ms via
 * ListBackRunnable, posted to the looper of the thread handling the click.
 */
package photo.treephotoframefamilyfrndcollage;

import android.os.Handler;
import android.view.View;

class ListBackClickListener implements View.OnClickListener {
    final FramesListActivity activity;

    ListBackClickListener(FramesListActivity framesListActivity) {
        this.activity = framesListActivity;
    }

    @Override
    public void onClick(View view) {
        new Handler().postDelayed(new ListBackRunnable(this), 50);
    }
}
