/*
 * Deferred half of the category screen's back tap: when run, it calls onBackPressed on the
 * activity reached through the listener that posted it.
 */
package photo.treephotoframefamilyfrndcollage;

class CategoryBackRunnable implements Runnable {
    final CategoryBackClickListener owner;

    CategoryBackRunnable(CategoryBackClickListener categoryBackClickListener) {
        this.owner = categoryBackClickListener;
    }

    @Override
    public void run() {
        this.owner.activity.onBackPressed();
    }
}
