/*
 * Sets up the app process when it starts. It records the instance, initializes Mobile Ads with an
 * empty completion callback, creates a low-importance notification channel and initializes
 * OneSignal.
 */
package com.teldalor.nabsaif;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

public class Coordinator extends Application {
    public static final String CHANNEL_ID = "exampleServiceChannel";
    private static Coordinator mInstance = null;
    public static final String TAG = "Coordinator";

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        MobileAds.initialize(this, initializationStatus -> {});
        createNotificationChannel();
        initialOneSignal();
    }


    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26, so older devices skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Example Service Channel",
                    NotificationManager.IMPORTANCE_LOW);
            //config
            serviceChannel.enableVibration(false);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(serviceChannel);
        }
    }



    private void initialOneSignal() {
        // The context is given to OneSignal before the app id is set.
        OneSignal.initWithContext(this);
        OneSignal.setAppId(getString(R.string.ONESIGNAL_APP_ID));
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized Coordinator getInstance() {
        return mInstance;
    }




}
