/*
 * Exercises the launcher screen under Robolectric, each test starting it fresh through
 * Screens.launcher and then driving it with taps, back presses, alarm firings or permission
 * results. The Screens helpers run the main looper after every step, so assertions see the state
 * after posted and delayed work has run. For storage, a test grants the permission with
 * Screens.grantStorage and then calls the activity's onRequestPermissionsResult itself, as the
 * system would. follow then checks which activity the screen started next and starts it.
 */
package photo.treephotoframefamilyfrndcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.treephotoframefamilyfrndcollage.Screens.follow;
import static photo.treephotoframefamilyfrndcollage.Screens.idle;
import static photo.treephotoframefamilyfrndcollage.Screens.launcher;
import static photo.treephotoframefamilyfrndcollage.Screens.tap;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import photo.treephotoframefamilyfrndcollage.CollageCommon.DailyNotificationUtils;
import photo.treephotoframefamilyfrndcollage.CollageCommon.SharedPrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context shared by the tests, used to reach system services, preferences and
     * the files directory.
     */
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsTheMainScreen() {
        MainActivity main = launcher();
        assertEquals(View.VISIBLE, main.findViewById(R.id.frames_button).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mywork_button).getVisibility());
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void openingStoresTheMarkAndSchedulesTheDailyReminder() {
        // Launching alone should overwrite the opens mark, so reading it with "123" as the default
        // must give something else. It should also leave a daily repeating alarm aimed at
        // DailyNotificationUtils.
        launcher();
        assertNotEquals("123", new SharedPrefsHelper(app).getString("applicationopensdate", "123"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(DailyNotificationUtils.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderNotifiesOnlyWhileTheMarkReads123() throws Exception {
        launcher();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        SharedPrefsHelper prefs = new SharedPrefsHelper(app);

        // The first firing finds the mark written at launch, so it posts no notification and only
        // resets the mark to "123".
        alarm.operation.send();
        // idle(0) lets the broadcast sent through the PendingIntent run on the main looper before
        // the notifications are counted.
        idle(0);
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("123", prefs.getString("applicationopensdate", ""));

        // Firing again while the mark reads "123" is what posts the single notification, titled
        // with the app name.
        alarm.operation.send();
        idle(0);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(app.getString(R.string.app_name),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
    }

    @Test
    public void menuOpensTheDrawerAndItsEntryThePrivacyPage() {
        MainActivity main = launcher();
        tap(main, R.id.menu_button, 200);
        // Robolectric draws no frames, and the drawer slides in as frames are drawn.
        for (int frame = 0; frame < 60; frame++) {
            // computeScroll advances the drawer's settle animation one step, and idle(16) moves
            // the clock by about one 60 fps frame. Sixty rounds give roughly a second for the
            // slide to finish before the open check.
            main.drawerLayout.computeScroll();
            idle(16);
        }
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));

        tap(main, R.id.privacy_policy, 0);
        TreePrivacyActivity privacy = follow(main, TreePrivacyActivity.class);
        // The privacy screen should load the bundled HTML asset into its WebView, and its back
        // control finishes it.
        assertEquals("file:///android_asset/privacyoption.html", shadowOf(privacy.webView).getLastLoadedUrl());
        tap(privacy, R.id.collageback, 50);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = launcher();
        // Back does not finish at once but shows a confirm dialog; only its positive button closes
        // the activity.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void framesAskForStorageThenExtractTheCoversOnTheFirstRun() {
        // Running AsyncTask work inline means the first-run extraction finishes within the taps
        // and idles below instead of on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = launcher();
        tap(main, R.id.frames_button, 50);
        // Tapping frames without storage permission should request it with code 101 rather than
        // open anything.
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);

        Screens.grantStorage();
        main.onRequestPermissionsResult(101, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle(0);
        // The extraction should leave eight files in sampleframes and keep the zip beside them,
        // then move on to the category grid.
        assertEquals(8, new File(app.getFilesDir(), "sampleframes").listFiles().length);
        assertTrue(new File(app.getFilesDir(), "sampleframes.zip").exists());
        follow(main, FramesCategoryActivity.class);
    }

    @Test
    public void laterRunsDeleteLeftoverPicturesAndOpenTheCategories() throws Exception {
        // Screens.categories performs the first run, so the launch below is a later run. The files
        // 1.jpg to 9.jpg give that run leftovers to remove before the grid opens.
        Screens.categories();
        for (int i = 1; i <= 9; i++) {
            assertTrue(new File(app.getFilesDir(), i + ".jpg").createNewFile());
        }
        MainActivity main = launcher();
        tap(main, R.id.frames_button, 50);
        follow(main, FramesCategoryActivity.class);
        for (int i = 1; i <= 9; i++) {
            assertFalse(new File(app.getFilesDir(), i + ".jpg").exists());
        }
    }

    @Test
    public void myWorkAsksForStorageThenOpens() {
        MainActivity main = launcher();
        tap(main, R.id.mywork_button, 50);
        // My Work requests with code 102 and, once granted, goes straight to SavedFramesActivity
        // with no extraction step.
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);

        Screens.grantStorage();
        main.onRequestPermissionsResult(102, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        follow(main, SavedFramesActivity.class);
    }
}
