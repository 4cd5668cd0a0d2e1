package photo.treephotoframefamilyfrndcollage;

/**
 * Opens the drawer from the start edge.
 */
class DrawerOpenRunnable implements Runnable {
    final MainDrawerClickListener owner;

    DrawerOpenRunnable(MainDrawerClickListener mainDrawerClickListener) {
        this.owner = mainDrawerClickListener;
    }

    @Override
    public void run() {
        // 8388611 is Gravity.START.
        this.owner.activity.drawerLayout.openDrawer(8388611);
    }
}
