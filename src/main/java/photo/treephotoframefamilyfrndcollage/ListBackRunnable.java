/*
 * Runnable posted by ListBackClickListener; running it performs the list activity's normal back
 * action through onBackPressed.
 */
package photo.treephotoframefamilyfrndcollage;

class ListBackRunnable implements Runnable {
    final ListBackClickListener owner;

    ListBackRunnable(ListBackClickListener listBackClickListener) {
        this.owner = listBackClickListener;
    }

    @Override
    public void run() {
        this.owner.activity.onBackPressed();
    }
}
