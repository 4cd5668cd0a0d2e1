package photo.treephotoframefamilyfrndcollage;

class BackPressRunnable2 implements Runnable {
    final BackButtonListener backButtonListener;

    BackPressRunnable2(final BackButtonListener handler) {
        this.backButtonListener = handler;
    }

    /**
     * Passes the toolbar back button through to the activity's own back handling.
     */
    public void run() {
        this.backButtonListener.activity.onBackPressed();
    }
}
