/*
 * Sets up the launcher screen, records today's date as the app's open date and schedules a daily
 * reminder broadcast. The frames and My Work buttons go through their listeners, and
 * onRequestPermissionsResult resumes the matching flow by request code once the permission is
 * granted. Back asks before exiting. ExtractZipTask unpacks the frame assets in the background and
 * opens the category grid when it is done.
 */
package photo.treephotoframefamilyfrndcollage;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import photo.treephotoframefamilyfrndcollage.CollageCommon.DailyNotificationUtils;
import photo.treephotoframefamilyfrndcollage.CollageCommon.SharedPrefsHelper;

/**
 * Launcher screen: the frames and My Work buttons, and a drawer that opens the privacy page.
 */
public class MainActivity extends Activity {
    /**
     * Folder under external storage where collages are saved and listed.
     */
    public static String appName = "TreePhotoFrameCollage";
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        findViewById(R.id.frames_button).setOnClickListener(new FramesButtonListener(this));
        findViewById(R.id.mywork_button).setOnClickListener(new SavedFramesButtonListener(this));
        findViewById(R.id.menu_button).setOnClickListener(new MainDrawerClickListener(this));
        findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, TreePrivacyActivity.class));
            }
        });

        // Any value but "123" marks the app as opened, so the next reminder stays silent.
        new SharedPrefsHelper(this).setString("applicationopensdate",
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every launch,
        // so setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0,
                new Intent(this, DailyNotificationUtils.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first reminder comes one day from now and then once a day; RTC_WAKEUP wakes the
        // device for it.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, reminder);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key alone never closes this screen; only the dialog's
        // Exit button acts.
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Exit", new ExitClickListener(this))
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A denial, or an empty array from an interrupted
        // request, leaves the user on this screen.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Request 101 resumes the frames button's flow and 102 resumes My Work's, each through a
        // new listener bound to this activity.
        if (requestCode == 101) {
            new SampleFramesLauncher(new FramesButtonListener(this)).run();
        } else if (requestCode == 102) {
            new SavedFramesLauncher(new SavedFramesButtonListener(this)).run();
        }
    }

    /**
     * Copies a zip from assets into the files directory, extracts it there with its password and
     * then opens the frame categories. The copied zip stays as the marker of a done extraction.
     */
    class ExtractZipTask extends AsyncTask<Void, Void, Boolean> {
        final String assetName;
        final String password;
        final String targetName;

        ExtractZipTask(String assetName, String password, String targetName) {
            this.assetName = assetName;
            this.password = password;
            this.targetName = targetName;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The zip copy, named targetName, goes into the app's files directory, which is also
            // where the archive is extracted.
            File zip = new File(getFilesDir(), targetName);
            try (InputStream in = getAssets().open(assetName); OutputStream out = new FileOutputStream(zip)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Closed before extraction so every byte is on disk when the zip is opened; the
                // automatic close at the end of the try has nothing left to flush.
                out.close();
                // Any failure here, including a wrong password or a damaged archive, lands in the
                // catch below.
                new ZipFile(zip, password.toCharArray()).extractAll(getFilesDir().getAbsolutePath());
                return true;
            } catch (Exception e) {
                // A half-written marker would skip extraction for good.
                zip.delete();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean extracted) {
            // On failure nothing is shown and the grid does not open.
            if (extracted) {
                startActivity(new Intent(MainActivity.this, FramesCategoryActivity.class));
            }
        }
    }
}
