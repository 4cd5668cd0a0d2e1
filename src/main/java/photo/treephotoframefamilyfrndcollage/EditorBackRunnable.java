package photo.treephotoframefamilyfrndcollage;

class EditorBackRunnable implements Runnable {
    final BackButtonListener backButtonListener;

    EditorBackRunnable(final BackButtonListener handler) {
        this.backButtonListener = handler;
    }

    /**
     * Passes the toolbar back button through to the activity's own back handling.
     */
    public void run() {
        this.backButtonListener.activity.onBackPressed();
    }
}
