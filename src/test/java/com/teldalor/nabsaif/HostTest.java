/*
 * A base class for the app's Robolectric tests. Before each test it resets the app's static state
 * and sets up fake media durations, paused frames and a saved network. open runs each activity
 * through setup and keeps its controller in screens, whose last entry is the current screen. Time
 * moves only through run, runUntil and follow. Each of these idles the main looper, opens the
 * app's own requested activities and destroys finished ones. Helpers such as click and row run the
 * clock briefly, so the app has reacted before the test checks it.
 */
package com.teldalor.nabsaif;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The Android host's part, under Robolectric: it gives the media player a duration for each song
 * (Robolectric has no decoder), starts the launcher activity that the manifest names, runs the
 * clock, starts each activity of the app's that the app asks for, and prints each screen it
 * reaches. Every intent the app sends is kept in started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    /**
     * Every song reports 180,000 ms, three minutes, so tests can seek relative to the end.
     */
    static final int SONG_MILLIS = 180_000;

    final Application app = RuntimeEnvironment.getApplication();
    final List<Intent> started = new ArrayList<>();
    /**
     * Controllers in the order they were opened. Entries are never removed, so destroyed screens
     * stay listed and follow checks isDestroyed.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * The network saved by goOffline, which goOnline puts back; it is null until goOffline has
     * run.
     */
    private NetworkInfo network;

    @Before
    public void resetHost() throws Exception {
        // The process is new for each test: static state that the app keeps goes back to its start.
        AdsManager.onDestroyAdManager();
        AdsManager.isShowAd = true;
        AdsManager.isMainVisible = true;
        AdsManager.isDelayEn = false;
        AdsManager.isShowingDelay = false;
        AdsManager.onAdFinished = null;
        AdsManager.onRemoveCallBack = null;
        AdsManager.onNtvAdFinishLoaded = null;
        // RateApp keeps its instance in a private static field. Clearing it by reflection makes
        // the next RateApp.with build a new one against this test's application.
        Field rateApp = RateApp.class.getDeclaredField("singleton");
        rateApp.setAccessible(true);
        rateApp.set(null, null);
        // Consent defaults to not required; tests that need the form set it to true themselves.
        UserMessagingPlatform.setConsentRequired(false);
        // A device knows which package runs under the app's uid, and has a primary external
        // volume; Robolectric needs to be told both.
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        ShadowEnvironment.addExternalDir("emulated");
        // Frames come as the clock reaches them; by default Robolectric runs them at once and moves
        // the clock on, which an endless animation (the players' spinning disc) drives 30 s ahead.
        ShadowChoreographer.setPaused(true);
        // Song i is expected at raw/m<i>, counting from 1, with one entry for each name in
        // songsNames.
        int songs = app.getResources().getStringArray(R.array.songsNames).length;
        for (int i = 1; i <= songs; i++) {
            Uri song = Uri.parse("android.resource://" + app.getPackageName() + "/raw/m" + i);
            // A duration of SONG_MILLIS and a preparation delay of 0, so preparing completes at
            // once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, song), new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
        }
    }

    Activity launch() {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    Activity open(Intent intent) {
        // The current screen is paused and stopped before the next is set up, as when one activity
        // covers another; a destroyed screen is left as it is.
        if (!screens.isEmpty() && !screen().isDestroyed())
            screens.get(screens.size() - 1).pause().stop();
        try {
            // Needs an explicit intent, because getComponent is read without a null check; the
            // named class must be an Activity.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, resume and becoming visible.
            screens.add(Robolectric.buildActivity(screen, intent).setup());
            System.out.println("screen: " + screen.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return screen();
    }

    Activity screen() {
        return screens.get(screens.size() - 1).get();
    }

    /** Runs the clock for the given time, in steps of 100 ms. */
    void run(Duration time) {
        // A 250 ms run takes steps of 100, 100 and 50 ms, with follow after each, so activities
        // started mid-run open at once.
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, time.toMillis() - ms)));
            follow();
        }
    }

    /** Runs the clock up to the given SystemClock.uptimeMillis(). */
    void runUntil(long uptimeMillis) {
        // A target time already passed runs nothing rather than a negative duration.
        run(Duration.ofMillis(Math.max(0, uptimeMillis - SystemClock.uptimeMillis())));
    }

    /** Starts the app's activities that were asked for, and ends the screens that finished. */
    void follow() {
        // idle runs the tasks already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every started intent; those with no component or for another package are only
        // recorded.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next);
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName()))
                open(next);
        }
        // Finishing screens not yet destroyed are taken through pause, stop and destroy here,
        // since nothing else in this class destroys them.
        for (ActivityController<? extends Activity> screen : screens)
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) screen.pause().stop().destroy();
    }

    /** Waits, in real time, for work that the app hands to another thread. */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 waits of 10 ms, about 5 s of real time, with follow after each so results
        // posted to the main looper get delivered; the condition is then asserted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            follow();
        }
        assertTrue(done.getAsBoolean());
    }

    void click(View view) {
        // performClick runs the listener at once; the 100 ms that follow let the work it posted
        // run.
        view.performClick();
        run(Duration.ofMillis(100));
    }

    void click(int id) {
        click(screen().findViewById(id));
    }

    void clickInDialog(int id) {
        click(dialog().findViewById(id));
    }

    Dialog dialog() {
        // The most recently created dialog, even after it has been dismissed, which is how callers
        // check isShowing after a button closes it.
        return ShadowDialog.getLatestDialog();
    }

    Intent lastStarted() {
        return started.get(started.size() - 1);
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The players' search box, in the action bar that the search button shows. */
    SearchView searchView() {
        return screen().findViewById(R.id.action_search);
    }

    RecyclerView.ViewHolder row(int position) {
        RecyclerView list = screen().findViewById(R.id.news_rv);
        // Scrolls first so the row is laid out, because findViewHolderForAdapterPosition returns
        // null for rows not on screen.
        list.scrollToPosition(position);
        run(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position);
    }

    /** A short loss of audio focus, as a call makes, then the gain back. */
    void loseAndRegainFocus() {
        // Uses the listener from the last audio focus request, so the app must already have asked
        // for focus.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
    }

    void goOffline() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Saves the current network before clearing it. Two goOffline calls in a row save null,
        // and goOnline then restores no network.
        network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    void goOnline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
    }
}
