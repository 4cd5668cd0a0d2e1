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

/**
 * Alarm receiver that shows the reminder notification when the stored flag still reads "123".
 */
public class DailyNotificationUtils extends BroadcastReceiver {
    SharedPrefsHelper prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.prefs = new SharedPrefsHelper(context);
        // A missing key also reads as "123", so a first run shows the notification.
        if (this.prefs.getString("applicationopensdate", "123").equalsIgnoreCase("123")) {
            long currentTimeMillis = System.currentTimeMillis();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            Intent intent2 = new Intent(context, MainActivity.class);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
            intent2.setFlags(67108864);
            // 134217728 is FLAG_UPDATE_CURRENT, so the pending intent is reused with fresh extras.
            PendingIntent activity = PendingIntent.getActivity(context, 0, intent2, 134217728);
            Uri defaultUri = RingtoneManager.getDefaultUri(2);
            // A random id means a new notification never replaces an earlier one.
            int nextInt = new Random().nextInt();
            // From API 26 a notification without a channel is not shown.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel("default", "Channel name", 4);
                notificationChannel.setDescription("Channel description");
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            builder.setContentText("Create beautiful tree collage frames");
            builder.setSound(defaultUri);
            builder.setPriority(1);
            builder.setAutoCancel(true);
            builder.setWhen(currentTimeMillis);
            builder.setContentIntent(activity);
            notificationManager.notify(nextInt, builder.build());
            return;
        }
        // Otherwise the flag goes back to "123", so the next alarm shows again.
        this.prefs.setString("applicationopensdate", "123");
    }
}
