/*
 * Category row tap handler: stores the tapped position in FramesCategoryActivity.selectedIndex,
 * asks the adapter to rebind, then waits 150 ms before CategoryLaunchRunnable leaves the screen.
 */
package photo.treephotoframefamilyfrndcollage;

import android.os.Handler;
import android.view.View;

class FramesCategoryClickListener implements View.OnClickListener {
    final FramesCategoryActivity.CategoryAdapter owner;
    final int position;

    FramesCategoryClickListener(FramesCategoryActivity.CategoryAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FramesCategoryActivity.selectedIndex = this.position;
        this.owner.notifyDataSetChanged();
        new Handler().postDelayed(new CategoryLaunchRunnable(this), 150);
    }
}
