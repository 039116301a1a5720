package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * The notification channel of the foreground service (API 26+).
 */
@RequiresApi(Build.VERSION_CODES.O)
public final class NotificationChannelHelper {

    public static final String FOREGROUND_CHANNEL_ID = "foreground_service_channel";

    public static NotificationChannel createForegroundChannel() {
        return new NotificationChannel(FOREGROUND_CHANNEL_ID, "Foreground Service", NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * A quiet channel, hidden on the lock screen like the notification it carries.
     */
    public static void configureChannel(NotificationChannel channel) {
        channel.setShowBadge(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
        channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_SECRET);
    }
}
