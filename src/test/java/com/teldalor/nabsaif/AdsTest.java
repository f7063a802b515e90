/*
 * Checks the timing of AdsManager's interstitial and native ads against the Robolectric clock that
 * HostTest moves forward. Each test opens a screen and runs the main looper. A shown interstitial
 * is detected by AdsManager.interstitial being replaced with a new object, since showing one loads
 * the next. Connectivity is switched off and on through HostTest to make loads fail and to check
 * the retry rule.
 */
package com.teldalor.nabsaif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class AdsTest extends HostTest {
    /**
     * An interstitial is shown, and so replaced by the next one, at each of the given times (each
     * wait counts from the last ad's close, so they may drift by a few steps of the clock).
     */
    private void assertShownAt(long... times) {
        // Checks a window of 500 ms either side of each time: the ad must still be waiting 500 ms
        // before it and must have been replaced 500 ms after it.
        for (long time : times) {
            runUntil(time - 500);
            InterstitialAd waiting = AdsManager.interstitial;
            assertNotNull(waiting);
            runUntil(time + 500);
            assertNotSame("at " + time, waiting, AdsManager.interstitial);
        }
    }

    @Test
    public void interstitialsComeAfter80ThenEvery75And75And80Seconds() {
        // Read before open, so the expected times count from the launch.
        long start = SystemClock.uptimeMillis();
        open(new Intent(app, MainActivity.class));
        // Expected at 80, 155, 230 and 310 s after start: the first at 80 s, then gaps of 75, 75
        // and 80 s.
        assertShownAt(start + 80_000, start + 155_000, start + 230_000, start + 310_000);
    }

    @Test
    public void aSongClickShowsTheInterstitialOnlyAfterThe30SecondCooldown() {
        long start = SystemClock.uptimeMillis();
        open(new Intent(app, MainActivity.class));
        assertShownAt(start + 80_000);
        // Just after a show, isShowAd is false, so the tap on row 1 must leave the same ad loaded.
        assertFalse(AdsManager.isShowAd);
        InterstitialAd next = AdsManager.interstitial;
        click(row(1).itemView);
        assertSame(next, AdsManager.interstitial);
        // 80 s plus the 30 s cooldown is 110 s; by 200 ms past that, isShowAd must be back on.
        runUntil(start + 110_200);
        assertTrue(AdsManager.isShowAd);
        click(row(3).itemView);
        assertNotSame(next, AdsManager.interstitial);
    }

    @Test
    public void aFailedLoadIsRetriedOnceFiveSecondsLaterOnlyWhileOnline() {
        // The screen is opened offline and goes back online at once; after 6 s, longer than the 5
        // s retry delay, there is still no interstitial.
        goOffline();
        dashboard home = (dashboard) open(new Intent(app, dashboard.class));
        goOnline();
        run(Duration.ofSeconds(6));
        assertNull(AdsManager.interstitial);

        goOffline();
        // A load started directly while offline fails; its retry at 5 s runs online, so the ad
        // appears between 4.9 and 5.1 s.
        AdsManager.loadInterstitialAd(home);
        goOnline();
        run(Duration.ofMillis(4900));
        assertNull(AdsManager.interstitial);
        run(Duration.ofMillis(200));
        assertNotNull(AdsManager.interstitial);

        // once that ad is used, a load whose retry fails too gets no third try
        AdsManager.showInterstitialAdForSp(home, () -> {
        });
        // Lets the show's callback and anything it starts run before the next load begins.
        follow();
        goOffline();
        AdsManager.loadInterstitialAd(home);
        goOnline();
        // Idling 4999 ms stops 1 ms short of the retry. Going offline and then running exactly one
        // task makes the retry itself run offline and fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        goOffline();
        shadowOf(Looper.getMainLooper()).runOneTask();
        goOnline();
        // Back online, another 10 s would cover a third attempt 5 s later, yet the ad stays null,
        // so no third attempt is made.
        run(Duration.ofSeconds(10));
        assertNull(AdsManager.interstitial);
    }

    /** With the delay on, a song tap counts 3 s down on the player, then shows the ad at 4 s. */
    private void assertCountdownThenAd(Activity player) {
        // Gives an interstitial time to load before the tap.
        run(Duration.ofSeconds(26));
        InterstitialAd loaded = AdsManager.interstitial;
        assertNotNull(loaded);
        TextView delay = player.findViewById(R.id.delayTxt);
        click(row(1).itemView);
        // The tap shows the countdown view at once. Its text must change within 1.5 s, and the
        // view must be gone by 3 s while the ad is still unshown.
        assertEquals(View.VISIBLE, delay.getVisibility());
        String first = delay.getText().toString();
        run(Duration.ofMillis(1500));
        assertNotEquals(first, delay.getText().toString());
        run(Duration.ofMillis(1500));
        assertEquals(View.GONE, delay.getVisibility());
        assertSame(loaded, AdsManager.interstitial);
        run(Duration.ofMillis(1000));
        assertNotSame(loaded, AdsManager.interstitial);
    }

    @Test
    public void theDelayBeforeAnAdCountsDownOnBothPlayers() {
        // A static switch; HostTest puts it back to false before every test.
        AdsManager.isDelayEn = true;
        assertCountdownThenAd(open(new Intent(app, MainActivity.class)));
        FavoriteStorage storage = new FavoriteStorage(app);
        // Two favourites, keys "2" and "4", so FavoriteActivity has a row 1 to tap.
        storage.insertIntoTheDatabase("Desert Wind", "2", "1");
        storage.insertIntoTheDatabase("Night Lights", "4", "1");
        assertCountdownThenAd(open(new Intent(app, FavoriteActivity.class)));
    }

    @Test
    public void aNativeBatchThatFailsAfterThePlayerIsGoneIsDropped() {
        goOffline();
        ActivityController<MainActivity> player = Robolectric.buildActivity(MainActivity.class).create();
        player.destroy();
        // the batch's failure arrives now, on the list that the player's onDestroy dropped
        follow();
    }
}
