/*
 * Opens SavedFramesActivity from MainActivity once external storage write access is available.
 * From API 23 it first checks the runtime grant and, if it is missing, only requests it with code
 * 102 without opening anything. Older platforms open the screen straight away.
 */
package photo.treephotoframefamilyfrndcollage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

class SavedFramesLauncher implements Runnable {
    final SavedFramesButtonListener listener;

    SavedFramesLauncher(SavedFramesButtonListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (listener.activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                listener.activity.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        102);
            } else {
                listener.activity.startActivity(new Intent(listener.activity, SavedFramesActivity.class));
            }
        } else {
            listener.activity.startActivity(new Intent(listener.activity, SavedFramesActivity.class));
        }

    }
}
