/*
 * Checks that Robolectric's application object is the Coordinator singleton and that its
 * notification channel exists at low importance, which shows notifications without sound.
 */
package com.teldalor.nabsaif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;

public class CoordinatorTest extends HostTest {
    @Test
    public void startsAsTheApplicationAndCreatesItsQuietNotificationChannel() {
        assertSame(app, Coordinator.getInstance());
        NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel(Coordinator.CHANNEL_ID);
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
    }
}
