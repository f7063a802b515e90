package com.teldalor.nabsaif;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Android host's part, under Robolectric: it gives the media player a duration for each song
 * (Robolectric has no decoder), starts the launcher activity that the manifest names, runs the
 * clock, starts each activity of the app's that the app asks for, and prints each screen it
 * reaches. Every other intent the app sends is kept in started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    static final int SONG_MILLIS = 180_000;

    final Application app = RuntimeEnvironment.getApplication();
    final List<Intent> started = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void resetHost() throws Exception {
        // The process is new for each test: static state that the app keeps goes back to its start.
        AdsManager.onDestroyAdManager();
        AdsManager.isShowAd = true;
        AdsManager.isMainVisible = true;
        AdsManager.onAdFinished = null;
        AdsManager.onRemoveCallBack = null;
        AdsManager.onNtvAdFinishLoaded = null;
        Field rateApp = RateApp.class.getDeclaredField("singleton");
        rateApp.setAccessible(true);
        rateApp.set(null, null);
        UserMessagingPlatform.setConsentRequired(false);
        int songs = app.getResources().getStringArray(R.array.songsNames).length;
        for (int i = 1; i <= songs; i++) {
            Uri song = Uri.parse("android.resource://" + app.getPackageName() + "/raw/m" + i);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, song), new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
        }
    }

    Activity launch() {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    Activity open(Intent intent) {
        if (!screens.isEmpty()) {
            ActivityController<? extends Activity> previous = screens.get(screens.size() - 1);
            if (!previous.get().isDestroyed()) previous.pause().stop();
        }
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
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
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, time.toMillis() - ms)));
            follow();
        }
    }

    /** Starts the app's activities that were asked for, and ends the screens that finished. */
    void follow() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next);
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName()))
                open(next);
        }
        for (ActivityController<? extends Activity> screen : screens)
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) screen.pause().stop().destroy();
    }

    void goOffline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }
}
