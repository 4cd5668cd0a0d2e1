package photo.treephotoframefamilyfrndcollage;

/**
 * Runs the activity's normal back handling from a delayed post.
 */
class BackPressRunnable implements Runnable {
    final SavedFramesBackListener listener;

    BackPressRunnable(SavedFramesBackListener t) {
        listener = t;
    }

    public void run() {
        listener.activity.onBackPressed();
    }
}
