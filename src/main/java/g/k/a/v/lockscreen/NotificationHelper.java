/*
 * Starts an intent either directly or through a full-screen call notification. On Android 10 and
 * later, when the wallpaper service is not running, the intent goes into the notification's
 * full-screen intent. Otherwise the context starts it. Both methods that touch the notification
 * use the fixed id 4096.
 */
package g.k.a.v.lockscreen;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.talvenor.callshow.ui1.wallpaper.GLWallpaperService;
import com.talvenor.callshow.R;

public class NotificationHelper {

    public static void dispatchIntent(Context context, Intent intent) {
        // Android 10 restricts activity starts from the background, and a full-screen notification
        // intent is the route the platform allows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !GLWallpaperService.isWallpaperRunning) {
            showFullScreenNotification(context, intent);
        } else {
            startActivityDirectly(context, intent);
        }
    }

    public static void cancelFullScreenNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Same id as showFullScreenNotification, so this removes that notification.
                manager.cancel(4096);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void showFullScreenNotification(Context context, Intent intent) {
        String channelId = "com.example.app";
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_notification_small)
                .setContentTitle(context.getString(R.string.app_name))
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setFullScreenIntent(pendingIntent, true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Cancelling first means the new notification is posted fresh, so its full-screen intent
        // is launched again.
        notificationManager.cancel(4096);
        // Creating the channel on every call is allowed; the platform keeps an existing channel
        // with the same id.
        NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        notificationManager.notify(4096, builder.build());
    }


    /**
     * A non-activity context needs FLAG_ACTIVITY_NEW_TASK on the intent, which the caller must
     * set.
     */
    public static void startActivityDirectly(Context context, Intent intent) {
        context.startActivity(intent);
    }

}
