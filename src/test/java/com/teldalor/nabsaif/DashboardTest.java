/*
 * Drives the dashboard's buttons and dialogs and checks which screen or intent each one leads to.
 * The @Before opens a new dashboard for every test. Links to other apps are checked through
 * HostTest's started list, because intents for other packages are recorded but never opened.
 */
package com.teldalor.nabsaif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;

public class DashboardTest extends HostTest {
    dashboard home;

    @Before
    public void openDashboard() {
        home = (dashboard) open(new Intent(app, dashboard.class));
    }

    @Test
    public void startListeningOpensTheSongPlayerThroughTheInterstitial() {
        // An interstitial is already loaded once setup is done; the start button goes through it.
        InterstitialAd loaded = AdsManager.interstitial;
        assertNotNull(loaded);
        click(R.id.btn_start);
        // The dashboard is still current 200 ms after the tap, counting the 100 ms that click
        // runs, and the player is current by 400 ms, with the dashboard destroyed and the ad used.
        run(Duration.ofMillis(100));
        assertTrue(screen() instanceof dashboard);
        run(Duration.ofMillis(200));
        assertTrue(screen() instanceof MainActivity);
        assertTrue(home.isDestroyed());
        assertNotSame(loaded, AdsManager.interstitial);
    }

    @Test
    public void favouritesOpenTheFavouritesPlayerOrWithNoneTheSongPlayer() {
        click(R.id.btn_favorite);
        // With no favourite stored, the button shows a toast and opens MainActivity instead.
        run(Duration.ofMillis(400));
        assertEquals("قائمتك المفضلة فارغة .. الانتقال لقائمة الاغاني", toast());
        assertTrue(screen() instanceof MainActivity);

        // Key "3" is stored as a favourite before a new dashboard is opened, so this time the
        // button finds one.
        new FavoriteStorage(app).insertIntoTheDatabase("Sea Breeze", "3", "1");
        home = (dashboard) open(new Intent(app, dashboard.class));
        click(R.id.btn_favorite);
        run(Duration.ofMillis(400));
        assertTrue(screen() instanceof FavoriteActivity);
    }

    @Test
    public void privacyMoreAppsAndRateOpenTheirLinks() {
        click(withText("Privacy policy"));
        assertEquals(Intent.ACTION_VIEW, lastStarted().getAction());
        assertEquals(app.getString(R.string.provicyPolicy), lastStarted().getDataString());

        click(R.id.btn_more);
        clickInDialog(R.id.btn_gonow);
        assertEquals(app.getString(R.string.marketAccount), lastStarted().getDataString());
        assertFalse(dialog().isShowing());

        click(R.id.btn_rate);
        clickInDialog(R.id.btn_submit);
        // Submitting the rate dialog opens the market URI built from the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), lastStarted().getDataString());
        click(R.id.btn_rate);
        clickInDialog(R.id.btn_remindMe);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void backOpensTheFinalExitDialogToShareRateOrClose() {
        home.onBackPressed();
        clickInDialog(R.id.btn_share);
        // Share goes through a chooser, so the ACTION_SEND intent itself is inside the chooser's
        // EXTRA_INTENT.
        Intent shared = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.rate_link)));

        clickInDialog(R.id.btn_ratandcomment);
        // From the exit dialog, rate-and-comment opens the rate dialog, which is recognised by its
        // submit button.
        assertNotNull(dialog().findViewById(R.id.btn_submit));

        home.onBackPressed();
        clickInDialog(R.id.btn_close);
        assertTrue(home.isDestroyed());
    }

    private View withText(String text) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view with that text and throws if there is none.
        return found.get(0);
    }
}
