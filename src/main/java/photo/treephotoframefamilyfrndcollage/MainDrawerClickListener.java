/*
 * Click handler in MainActivity that opens the drawer 200 ms after the tap by posting a
 * DrawerOpenRunnable to the current thread's looper.
 */
package photo.treephotoframefamilyfrndcollage;

import android.os.Handler;
import android.view.View;

class MainDrawerClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainDrawerClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        new Handler().postDelayed(new DrawerOpenRunnable(this), 200);
    }
}
