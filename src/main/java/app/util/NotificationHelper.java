/*
 * Builds and posts one ongoing notification whose custom layout opens the splash screen when
 * tapped. The shared instance fetches the NotificationManager when created. showNotification
 * builds the notification once, creating its silent channel first on Android 8 and later, and
 * posts it under a fixed id so later calls replace the same entry.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.talvenor.callshow.App;
import com.talvenor.callshow.ui1.splash.SplashActivity;
import com.talvenor.callshow.R;

public class NotificationHelper {

    public static NotificationHelper instance;
    public NotificationManager notificationManager;
    public Notification notification;
    public RemoteViews remoteViews;

    public static NotificationHelper getInstance() {
        if (null == instance) {
            synchronized (NotificationHelper.class) {
                if (null == instance) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public NotificationHelper() {
        initNotificationManager();
    }

    public final void createNotificationChannel(String channelId) {
        // Notification channels exist only from API 26; on older versions the channel id given to
        // the builder is ignored.
        if (Build.VERSION.SDK_INT >= 26) {
            CharSequence channelName = App.getApp().getString(R.string.app_name);
            NotificationChannel channel
                    = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            // 关闭振动
            channel.enableVibration(false);
            channel.enableLights(false);
            // Vibration, lights and sound are all off, so the notification arrives silently.
            channel.setSound(null, null);
            channel.setDescription(channelName.toString());
            // This runs on every build; creating a channel whose id already exists does not add a
            // second one.
            notificationManager.createNotificationChannel(channel);
        }
    }

    public PendingIntent createContentPendingIntent() {
        Intent contentIntent = new Intent(App.getApp(), SplashActivity.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int requestCode = 272;
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for this request code and replaces its
        // extras, so both uses of this method share one intent.
        return PendingIntent.getActivity(App.getApp(), requestCode, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    public Notification buildNotification() {
        String channelId = "color_channel";
        createNotificationChannel(channelId);
        // Built only once: later calls return the cached object, so the layout and click targets
        // stay as first set.
        if (notification == null) {
            remoteViews = new RemoteViews(App.getApp().getPackageName(), R.layout.notification_change_theme_bottom_layout);
            // Taps on the layout's main area and on the notification itself both open the splash
            // screen in a new task.
            remoteViews.setOnClickPendingIntent(R.id.notification_content_main_layout, createContentPendingIntent());
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(App.getApp(), channelId)
                            .setAutoCancel(false)
                            .setOngoing(true)
                            .setCustomBigContentView(remoteViews)
                            .setContent(remoteViews)
                            .setContentIntent(createContentPendingIntent())
                            .setSmallIcon(R.drawable.notification_small_icon);
            notification = builder.build();
        }
        return notification;
    }

    public final void initNotificationManager() {
        if (null == notificationManager) {
            notificationManager
                    = (NotificationManager) App.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public void showNotification() {
        // The fixed id 100 means repeated calls update the one notification instead of adding
        // entries.
        notificationManager.notify(100, buildNotification());
    }
}
