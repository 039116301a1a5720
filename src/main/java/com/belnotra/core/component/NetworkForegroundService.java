/*
 * Runs a foreground service whose only visible part is a notification. On creation it registers a
 * notification channel on Android 8.0 and above. It reads an activity class name from a properties
 * asset so that tapping the notification can open that activity. It then calls startForeground at
 * once. The service cannot be bound, and it asks to be restarted if the system kills it.
 */
package com.belnotra.core.component;

import notification.NotificationChannelHelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.util.Properties;

public class NetworkForegroundService extends Service {

    @Override
    public final void onCreate() {
        super.onCreate();
        PendingIntent pendingIntent = null;
        // 8.0以上需要使用Android原生提供的通知工具类NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = NotificationChannelHelper.createForegroundChannel();
            NotificationChannelHelper.configureChannel(notificationChannel);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(notificationChannel);
        }
        // If the asset is missing, the "MainActivity" property is absent (Class.forName(null)
        // throws), or the class is unknown, the catch leaves pendingIntent null. The notification
        // is then shown with no tap action.
        try {
            Properties p = new Properties();
            try (InputStream in = getAssets().open("lyConfig.properties")) {
                p.load(in);
            }
            Class<?> mainActivityClass = Class.forName(p.getProperty("MainActivity"));
            Intent notificationIntent = new Intent(this, mainActivityClass);
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        }catch (Exception e ){
            e.printStackTrace();
        }
        // The channel ID is only used on API 26 and above. VISIBILITY_SECRET hides the
        // notification on the lock screen.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "foreground_service_channel")
                .setVisibility(NotificationCompat.VISIBILITY_SECRET);
        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent);
        }
        // Notification ID 1 must be non-zero, because startForeground rejects an ID of 0.
        startForeground(1, notificationBuilder.build());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after it kills it. The intent passed
        // on a restart may be null, and it is ignored here.
        return START_STICKY;
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null rejects every bindService call.
        return null;
    }
}
