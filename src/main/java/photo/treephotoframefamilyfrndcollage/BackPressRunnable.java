/*
 * Runs the back press of the SavedFramesActivity held by the given listener when posted.
 */
package photo.treephotoframefamilyfrndcollage;

class BackPressRunnable implements Runnable {
    final SavedFramesBackListener listener;

    BackPressRunnable(SavedFramesBackListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.activity.onBackPressed();
    }
}
