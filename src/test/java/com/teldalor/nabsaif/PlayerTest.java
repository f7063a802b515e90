/*
 * Robolectric tests of the player screen, MainActivity, each on a freshly opened instance driven
 * by button clicks, seek bar and audio focus callbacks and simulated time. Results are read from
 * the MediaPlayer in player.mp, from the SongName field and title view, from button visibility and
 * from the notification of the SongService that the activity starts. The songsNames array gives
 * the playlist order the assertions use: index 0 plays on open, and the last index is where
 * previous wraps to.
 */
package com.teldalor.nabsaif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

public class PlayerTest extends HostTest {
    MainActivity player;
    String[] titles;

    /**
     * Runs before every test, so each test starts from a new player that is already on the first
     * song.
     */
    @Before
    public void openPlayer() {
        titles = app.getResources().getStringArray(R.array.songsNames);
        player = (MainActivity) open(new Intent(app, MainActivity.class));
    }

    /**
     * Skipping wraps both ways: previous from index 0 lands on the last title, next from there
     * returns to index 0 and then goes on to 1, and playback continues across the skip.
     */
    @Test
    public void opensPlayingSongOneAndSkipsWrappingAround() {
        assertTrue(player.mp.isPlaying());
        assertEquals(titles[0], player.first.getText().toString());
        click(R.id.btn_previous);
        assertEquals(titles[titles.length - 1], player.first.getText().toString());
        assertTrue(player.mp.isPlaying());
        click(R.id.btn_next);
        assertEquals(titles[0], player.SongName);
        click(R.id.btn_next);
        assertEquals(titles[1], player.SongName);
    }

    @Test
    public void seekBarAndTimeLabelsFollowThePlayerAndTheEndMovesOn() {
        // Half a second of simulated time lets the screen's first progress update run before the
        // labels are read.
        run(Duration.ofMillis(500));
        SeekBar seekBar = player.findViewById(R.id.seekbar);
        // The seek bar's range is the song length in milliseconds, which the total label shows as
        // 03:00.
        assertEquals(SONG_MILLIS, seekBar.getMax());
        assertEquals("03:00", player.tv_song_total_duration.getText().toString());
        assertEquals(player.getTimeString(player.mp.getCurrentPosition()), player.tv_song_current_duration.getText().toString());
        // Fires the listener as a user drag would (fromUser true) to 170000 ms; the 100 ms run
        // then lets the seek reach the MediaPlayer.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 170_000, true);
        run(Duration.ofMillis(100));
        assertEquals(170_000, player.mp.getCurrentPosition());
        // Eleven more seconds from 170 s pass the 03:00 end, so completion must have moved on to
        // titles[1] and kept playing.
        run(Duration.ofSeconds(11));
        assertEquals(titles[1], player.SongName);
        assertTrue(player.mp.isPlaying());
    }

    @Test
    public void pausePlayAndStopSwitchTheButtonsAndTheServiceNotification() {
        // Robolectric only records startService calls, so the service is built and started by hand
        // from the recorded intent to get at its foreground notification.
        Intent service = shadowOf(app).getNextStartedService();
        SongService songService = Robolectric.buildService(SongService.class, service).create().startCommand(0, 1).get();
        Notification notification = shadowOf(songService).getLastForegroundNotification();
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(SongService.CHANNEL_ID, notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_LOW, app.getSystemService(NotificationManager.class).getNotificationChannel(SongService.CHANNEL_ID).getImportance());

        click(R.id.btn_pause);
        assertFalse(player.mp.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_play).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btn_pause).getVisibility());
        click(R.id.btn_play);
        assertTrue(player.mp.isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.btn_play).getVisibility());
        // Stop differs from pause: it rewinds to 0, hides the TitleAnimation view and stops
        // SongService, whose intent is the next stopped one recorded.
        click(R.id.btn_stop);
        assertFalse(player.mp.isPlaying());
        assertEquals(0, player.mp.getCurrentPosition());
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_play).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.TitleAnimation).getVisibility());
        assertEquals(SongService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Each press of iv_mode moves loop (level 0) to shuffle (1), then to repeat one (2), then back
     * to loop, and toasts the new mode.
     */
    @Test
    public void modeButtonCyclesOrderShuffleAndRepeatOne() {
        ImageButton mode = player.findViewById(R.id.iv_mode);
        click(mode);
        assertEquals(app.getString(R.string.mode_shuffle), toast());
        assertEquals(1, mode.getDrawable().getLevel());
        Set<String> played = new HashSet<>();
        // Sixty shuffled skips must each change the song and together reach every title, so
        // shuffle never picks the song already playing.
        for (int i = 0; i < 60; i++) {
            String before = player.SongName;
            click(R.id.btn_next);
            assertNotEquals(before, player.SongName);
            played.add(player.SongName);
        }
        assertEquals(titles.length, played.size());

        click(mode);
        assertEquals(app.getString(R.string.mode_one), toast());
        assertEquals(2, mode.getDrawable().getLevel());
        String song = player.SongName;
        click(R.id.btn_next);
        assertEquals(song, player.SongName);

        click(mode);
        assertEquals(app.getString(R.string.mode_loop), toast());
        assertEquals(0, mode.getDrawable().getLevel());
    }

    /**
     * player.mp is read again after next, so the zero volume must also hold for the song that next
     * starts; only the second press restores full volume 1.
     */
    @Test
    public void muteSilencesEveryNewSongUntilPressedAgain() {
        click(R.id.btn_mute);
        assertEquals(0f, shadowOf(player.mp).getLeftVolume(), 0f);
        click(R.id.btn_next);
        assertEquals(0f, shadowOf(player.mp).getLeftVolume(), 0f);
        click(R.id.btn_mute);
        assertEquals(1f, shadowOf(player.mp).getLeftVolume(), 0f);
    }

    /**
     * Back opens a dialog: pub_btn opens a store page for a com.teldalor app, minimise sends the
     * home intent while music keeps playing, and home opens the dashboard, closes the player and
     * stops SongService.
     */
    @Test
    public void backDialogMinimisesPromotesAnAppAndGoesHome() {
        player.onBackPressed();
        clickInDialog(R.id.pub_btn);
        assertTrue(lastStarted().getDataString().startsWith("market://details?id=com.teldalor."));
        clickInDialog(R.id.btn_minimise);
        assertTrue(lastStarted().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(player.mp.isPlaying());

        player.onBackPressed();
        clickInDialog(R.id.btn_home);
        assertTrue(screen() instanceof dashboard);
        assertTrue(player.isDestroyed());
        assertEquals(SongService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void backDialogExitStopsAndCloses() {
        player.onBackPressed();
        clickInDialog(R.id.btn_exit);
        assertTrue(player.isDestroyed());
        assertEquals(SongService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * The listener is the one from the player's last focus request: a transient loss pauses and a
     * gain resumes, but after the user pauses, or plays and then stops, regaining focus leaves
     * playback off.
     */
    @Test
    public void focusLossPausesAndGainResumesUnlessTheUserPaused() {
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.mp.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.mp.isPlaying());
        click(R.id.btn_pause);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(player.mp.isPlaying());
        click(R.id.btn_play);
        click(R.id.btn_stop);
        loseAndRegainFocus();
        assertFalse(player.mp.isPlaying());
    }
}
