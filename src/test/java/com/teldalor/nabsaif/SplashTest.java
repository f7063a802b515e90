/*
 * Tests the splash screen: its animations, the switch to the dashboard after about five seconds
 * through an interstitial ad, the offline path without an ad, and a single switch when the splash
 * is recreated.
 */
package com.teldalor.nabsaif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.res.Configuration;
import android.os.SystemClock;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashTest extends HostTest {
    @Test
    public void animatesThenOpensTheDashboardAfterFiveSecondsThroughTheInterstitial() {
        // Taken before launch so the 4800 ms mark counts from the start: at 4.8 s the splash is
        // still shown with an interstitial loaded, and 0.4 s later the dashboard is up.
        long start = SystemClock.uptimeMillis();
        Activity splash = launch();
        assertNotNull(splash.findViewById(R.id.lin_lay).getAnimation());
        assertNotNull(splash.findViewById(R.id.singerImg).getAnimation());
        runUntil(start + 4800);
        assertSame(splash, screen());
        InterstitialAd preloaded = AdsManager.interstitial;
        assertNotNull(preloaded);
        run(Duration.ofMillis(400));
        assertTrue(screen() instanceof dashboard);
        assertTrue(splash.isDestroyed());
        // shown and used up; the dashboard loads the next one
        assertNotSame(preloaded, AdsManager.interstitial);
    }

    @Test
    public void offlineOpensTheDashboardWithoutAnAd() {
        // Offline no interstitial is stored, yet the dashboard still opens.
        goOffline();
        launch();
        run(Duration.ofSeconds(5));
        assertTrue(screen() instanceof dashboard);
        assertNull(AdsManager.interstitial);
    }

    @Test
    public void aSplashRecreatedWhileWaitingOpensTheDashboardOnce() {
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape change recreates the splash mid-wait; over 6 s only one dashboard intent may
        // be recorded in started.
        Robolectric.buildActivity(splash.class).setup().configurationChange(landscape);
        run(Duration.ofSeconds(6));
        assertEquals(1, started.stream().filter(intent -> new ComponentName(app, dashboard.class).equals(intent.getComponent())).count());
    }
}
