/*
 * Receives the media scanner's callback for a saved collage and only logs it.
 */
package photo.treephotoframefamilyfrndcollage;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs where the media scanner indexed a saved collage.
 */
class SaveScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final CollageSaveRunnable runnable;

    SaveScanCompletedListener(CollageSaveRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // uri is null when the scanner could not add the file, and the log then shows null.
        Log.i("ExternalStorage", "Scanned " + path + " -> " + uri);
    }
}
