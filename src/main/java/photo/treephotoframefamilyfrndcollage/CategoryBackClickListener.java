/*
 * Turns a tap on a back control of FramesCategoryActivity into that activity's own back handling,
 * run 50 ms later on the current thread's looper through CategoryBackRunnable.
 */
package photo.treephotoframefamilyfrndcollage;

import android.os.Handler;
import android.view.View;

class CategoryBackClickListener implements View.OnClickListener {
    final FramesCategoryActivity activity;

    CategoryBackClickListener(FramesCategoryActivity framesCategoryActivity) {
        this.activity = framesCategoryActivity;
    }

    @Override
    public void onClick(View view) {
        new Handler().postDelayed(new CategoryBackRunnable(this), 50);
    }
}
