/*
 * Broadcast receiver that either posts a high-priority notification opening MainActivity or resets
 * a stored marker, depending on the "applicationopensdate" preference. A missing value or "123"
 * leads to the notification and leaves the preference as it is. Any other stored value suppresses
 * the notification for this broadcast and is overwritten with "123", so the next broadcast
 * notifies unless something changes the value again.
 */
package photo.treephotoframefamilyfrndcollage.CollageCommon;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import photo.treephotoframefamilyfrndcollage.MainActivity;
import photo.treephotoframefamilyfrndcollage.R;

import java.util.Random;

public class DailyNotificationUtils extends BroadcastReceiver {
    SharedPrefsHelper prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new helper is created on each broadcast because the receiver only gets its Context
        // here.
        this.prefs = new SharedPrefsHelper(context);
        if (this.prefs.getString("applicationopensdate", "123").equalsIgnoreCase("123")) {
            long currentTimeMillis = System.currentTimeMillis();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent openApp = new Intent(context, MainActivity.class);
            openApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The pending intent is reused with fresh extras.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openApp, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // A random id means each notification is posted separately instead of replacing the
            // previous one, barring a collision.
            int notificationId = new Random().nextInt();
            // Channels exist only from Android O; the builder below names the "default" channel,
            // and creating a channel whose id already exists does not reset the user's settings
            // for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("default", "Channel name", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription("Channel description");
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            builder.setContentText("Create beautiful tree collage frames");
            builder.setSound(soundUri);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setAutoCancel(true);
            builder.setWhen(currentTimeMillis);
            builder.setContentIntent(contentIntent);
            notificationManager.notify(notificationId, builder.build());
            return;
        }
        // No notification is shown on this path; only the marker is written.
        this.prefs.setString("applicationopensdate", "123");
    }
}
