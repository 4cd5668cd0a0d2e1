/*
 * Posted by MainDrawerClickListener; when run it opens MainActivity's drawer from the start edge,
 * which is the left edge in left-to-right layouts.
 */
package photo.treephotoframefamilyfrndcollage;

import android.view.Gravity;

class DrawerOpenRunnable implements Runnable {
    final MainDrawerClickListener owner;

    DrawerOpenRunnable(MainDrawerClickListener mainDrawerClickListener) {
        this.owner = mainDrawerClickListener;
    }

    @Override
    public void run() {
        this.owner.activity.drawerLayout.openDrawer(Gravity.START);
    }
}
