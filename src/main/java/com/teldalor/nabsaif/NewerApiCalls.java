/*
 * Forwards each call unchanged to the constructor or object it is given and adds no checks of its
 * own. Every method needs a newer API level than the app's minimum, so the Build.VERSION test
 * always sits at the call site.
 */
package com.teldalor.nabsaif;

import android.app.Notification;
import android.app.NotificationChannel;

/**
 * Static pass-throughs to calls that need a newer API level (NotificationChannel needs 26,
 * startForeground with a type needs 29), so callers check Build.VERSION first.
 */
public final class NewerApiCalls {
    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    /**
     * Uses the typed getSystemService(Class) lookup from API 23; the SongService overload below
     * differs only in the receiver.
     */
    public static Object getSystemService(Coordinator coordinator, Class serviceClass) {
        return coordinator.getSystemService(serviceClass);
    }

    public static Object getSystemService(SongService service, Class serviceClass) {
        return service.getSystemService(serviceClass);
    }

    /**
     * The four-argument startForeground also takes a foreground-service type bitmask, which needs
     * API 29.
     */
    public static void startForeground(SongService service, int id, Notification notification, int type) {
        service.startForeground(id, notification, type);
    }
}
