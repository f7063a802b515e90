package com.teldalor.nabsaif;

import android.app.Notification;
import android.app.NotificationChannel;

/**
 * Static pass-throughs to calls that need a newer API level (NotificationChannel needs 26,
 * startForeground with a type needs 29), so callers check Build.VERSION first.
 */
public final class Coordinator$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static /* synthetic */ Object m(Coordinator coordinator, Class cls) {
        return coordinator.getSystemService(cls);
    }

    public static /* synthetic */ Object m(SongService service, Class cls) {
        return service.getSystemService(cls);
    }

    public static /* synthetic */ void m(SongService service, int i, Notification notification, int i2) {
        service.startForeground(i, notification, i2);
    }
}
