/*
 * Decides what happens after the frames button is tapped on MainActivity. Where the platform needs
 * a runtime grant, it asks for storage write permission. It starts MainActivity's ExtractZipTask
 * when sampleframes.zip is not in internal storage, and otherwise opens FramesCategoryActivity.
 * Both launch paths first reset FramesCategoryActivity.selectedIndex to -1, so the category grid
 * opens with no highlighted cell.
 */
package photo.treephotoframefamilyfrndcollage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

class SampleFramesLauncher implements Runnable {
    final FramesButtonListener listener;

    SampleFramesLauncher(FramesButtonListener listener) {
        this.listener = listener;
    }

    public void run() {
        // Runtime permissions exist from API 23; below that the permission is granted at install
        // time, and the else branch skips the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (listener.activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Nothing is launched here; the result arrives in the activity's
                // onRequestPermissionsResult with request code 101.
                listener.activity.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        101);
            } else {
                FramesCategoryActivity.selectedIndex = -1;
                File sampleZip = new File(listener.activity.getFilesDir() + "/sampleframes.zip");
                // When sampleframes.zip is absent from the files directory, only ExtractZipTask is
                // started, with the three arguments as given, and FramesCategoryActivity is not
                // opened by this call.
                if (!sampleZip.exists()) {
                    listener.activity.new ExtractZipTask("sampleframes.zip", "tree#collage", "sampleframes.zip").execute();
                } else {
                    // Remove leftover 1.jpg .. 9.jpg images from the files directory
                    try {
                        File file1 = new File(listener.activity.getFilesDir() + "/1.jpg");
                        File file2 = new File(listener.activity.getFilesDir() + "/2.jpg");
                        File file3 = new File(listener.activity.getFilesDir() + "/3.jpg");
                        File file4 = new File(listener.activity.getFilesDir() + "/4.jpg");
                        File file5 = new File(listener.activity.getFilesDir() + "/5.jpg");
                        File file6 = new File(listener.activity.getFilesDir() + "/6.jpg");
                        File file7 = new File(listener.activity.getFilesDir() + "/7.jpg");
                        File file8 = new File(listener.activity.getFilesDir() + "/8.jpg");
                        File file9 = new File(listener.activity.getFilesDir() + "/9.jpg");
                        // Each file is deleted only if present; a failed delete returns false and
                        // is ignored, and any exception ends the cleanup early while the launch
                        // below still runs.
                        if (file1.exists())
                            file1.delete();
                        if (file2.exists())
                            file2.delete();
                        if (file3.exists())
                            file3.delete();
                        if (file4.exists())
                            file4.delete();
                        if (file5.exists())
                            file5.delete();
                        if (file6.exists())
                            file6.delete();
                        if (file7.exists())
                            file7.delete();
                        if (file8.exists())
                            file8.delete();
                        if (file9.exists())
                            file9.delete();
                    } catch (Exception e) {

                    }
                    listener.activity.startActivity(new Intent(listener.activity, FramesCategoryActivity.class));
                }
            }
        } else {
            // Same flow for older platforms, except that the numbered jpg files are not deleted
            // first.
            FramesCategoryActivity.selectedIndex = -1;
            File sampleZip = new File(listener.activity.getFilesDir() + "/sampleframes.zip");
            if (!sampleZip.exists()) {
                listener.activity.new ExtractZipTask("sampleframes.zip", "tree#collage", "sampleframes.zip").execute();
            } else {
                listener.activity.startActivity(new Intent(listener.activity, FramesCategoryActivity.class));
            }
        }

    }
}
