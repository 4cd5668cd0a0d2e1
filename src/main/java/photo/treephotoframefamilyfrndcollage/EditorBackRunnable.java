/*
 * Performs the editor's back action by calling onBackPressed on the activity held by the
 * BackButtonListener that posted it.
 */
package photo.treephotoframefamilyfrndcollage;

class EditorBackRunnable implements Runnable {
    final BackButtonListener backButtonListener;

    EditorBackRunnable(final BackButtonListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    public void run() {
        this.backButtonListener.activity.onBackPressed();
    }
}
