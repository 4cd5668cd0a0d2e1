/*
 * Dialog button handler that finishes the MainActivity it was built with, whichever button index
 * is passed in.
 */
package photo.treephotoframefamilyfrndcollage;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener{
    final MainActivity activity;
    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
