/*
 * Runs as a started foreground service whose only visible work is a persistent, silent
 * notification that reopens MainActivity when tapped. onCreate registers the notification channel
 * first, so the channel exists before onStartCommand posts to it through startForeground. Each
 * start command rebuilds the tap PendingIntent and reposts the notification under id 1, which
 * updates the existing notification rather than adding a second. Binding is not supported, and the
 * system does not restart the service after its process is killed.
 */
package com.teldalor.nabsaif;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class SongService extends Service {

    /**
     * Serves as both the channel id and its user-visible name, and both notification builders post
     * to the same id that createNotificationChannel registers.
     */
    public static final String CHANNEL_ID = "ServiceChannel";

    PendingIntent contentIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android 12 (S) every PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added there. Request code 0 with the same Intent yields the same PendingIntent on
        // every start, and FLAG_UPDATE_CURRENT refreshes it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        }
        // Through Android 10 (Q) the two-argument startForeground is used; newer versions also
        // pass the media playback service type.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // Id 1 is nonzero, as startForeground requires, and reusing it on later starts
            // replaces the same notification.
            startForeground(1,
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setStyle(new NotificationCompat.DecoratedCustomViewStyle())// create style
                            .setContentTitle(getString(R.string.app_name))// title of notification
                            .setContentText("إضغط هنا للرجوع")// content of notification
                            .setSmallIcon(R.drawable.ic_notif)// small icon notification
                            .setColor(getResources().getColor(android.R.color.black))
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))// large icon notification
                            .setSound(null, AudioManager.STREAM_NOTIFICATION)
                            .setDefaults(0)
                            .setContentIntent(contentIntent).setPriority(NotificationCompat.PRIORITY_LOW)
                            .setOngoing(true)
                            .setOnlyAlertOnce(true)
                            .setVibrate(new long[]{0L})
                            .build());
        } else {
            startForeground(1,
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setStyle(new NotificationCompat.DecoratedCustomViewStyle())// create style
                            .setContentTitle(getString(R.string.app_name))// title of notification
                            .setContentText("إضغط هنا للرجوع")// content of notification
                            .setSmallIcon(R.drawable.ic_notif)// small icon notification
                            .setColor(getResources().getColor(android.R.color.black))
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))// large icon notification
                            .setSound(null, AudioManager.STREAM_NOTIFICATION)
                            .setDefaults(0)
                            .setContentIntent(contentIntent).setPriority(NotificationCompat.PRIORITY_LOW)
                            .setOngoing(true)
                            .setOnlyAlertOnce(true)
                            .setVibrate(new long[]{0L})
                            .build()
                    , ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }
        // If the system kills the process, the service is not recreated until something calls
        // startService again.
        return START_NOT_STICKY;
    }

    private void createNotificationChannel() {
        // Channels exist only from Android 8 (O). IMPORTANCE_LOW keeps the notification silent.
        // Creating an existing ID again keeps its vibration setting and only lowers its importance,
        // while the user has not changed the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(CHANNEL_ID
                    , CHANNEL_ID
                    , NotificationManager.IMPORTANCE_LOW);
            serviceChannel.enableVibration(false);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);

        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rejects binding, so the service is used only through start commands.
        return null;
    }
}
