/*
 * Exercises FavoriteActivity: listing the stored favourites, playback controls, repeat mode,
 * removal by button and by swipe, search, audio focus and the interstitial on tap. Every test
 * starts from two favourites, "Desert Wind" under key "2" and "Night Lights" under key "4", stored
 * before the screen opens. The tests work through HostTest's clock, clicks and row lookups. Search
 * filters on another thread, so search() waits in real time for the item count instead of running
 * the clock.
 */
package com.teldalor.nabsaif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

public class FavoriteActivityTest extends HostTest {
    FavoriteActivity favourites;
    FavoriteStorage storage;
    RecyclerView list;

    @Before
    public void openFavourites() {
        storage = new FavoriteStorage(app);
        storage.insertIntoTheDatabase("Desert Wind", "2", "1");
        storage.insertIntoTheDatabase("Night Lights", "4", "1");
        favourites = (FavoriteActivity) open(new Intent(app, FavoriteActivity.class));
        list = favourites.findViewById(R.id.news_rv);
    }

    @Test
    public void listsTheFavouritesPlaysTheFirstAndTapsAndControlsPlayOthers() {
        assertEquals(2, list.getAdapter().getItemCount());
        // The first stored song is shown and already playing as soon as the screen opens.
        assertEquals("Desert Wind", favourites.first.getText().toString());
        assertTrue(FavoriteActivity.mp.isPlaying());
        click(row(1).itemView);
        assertEquals("Night Lights", favourites.SongName);
        assertTrue(FavoriteActivity.mp.isPlaying());
        // With two songs, Next from the last wraps to the first, and Previous from the first wraps
        // back to the last.
        click(R.id.btn_next);
        assertEquals("Desert Wind", favourites.SongName);
        click(R.id.btn_previous);
        assertEquals("Night Lights", favourites.SongName);
        // Two taps on the mode button reach the repeat-one mode, announced by a toast, so Next
        // then keeps the same song.
        click(R.id.iv_mode);
        click(R.id.iv_mode);
        assertEquals(app.getString(R.string.mode_one), toast());
        click(R.id.btn_next);
        assertEquals("Night Lights", favourites.SongName);
    }

    @Test
    public void rowButtonRemovesAndRemovingTheLastReturnsToTheDashboard() {
        // A heart tap on a favourite removes it from storage and from the list alike.
        click(row(0).itemView.findViewById(R.id.favIcon));
        assertEquals(1, storage.count());
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(0).itemView.findViewById(R.id.favIcon));
        assertEquals(0, storage.count());
        assertEquals("قائمتك المفضلة فارغة العودة الى القائمة الرئيسية", toast());
        // The return to the dashboard comes after a delay that 2 s covers.
        run(Duration.ofSeconds(2));
        assertTrue(screen() instanceof dashboard);
    }

    private void swipeLeft(View row) {
        // a swipe is taken only once the list has ended the animations of earlier changes
        run(Duration.ofSeconds(1));
        // Starts at the row's vertical middle, one pixel inside its right edge, and moves to x 0
        // in ten 10 ms steps; ACTION_UP at 110 ms ends the drag.
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, row.getWidth() - 1, y, 0));
        for (int step = 1; step <= 10; step++)
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, row.getWidth() * (1 - step / 10f), y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, 0, y, 0));
        run(Duration.ofSeconds(1));
    }

    /**
     * Passing false for submit fires only the text-change listener; the results arrive through the
     * main looper, which waitFor idles.
     */
    private void search(String query, int shown) throws InterruptedException {
        searchView().setQuery(query, false);
        waitFor(() -> list.getAdapter().getItemCount() == shown);
    }

    @Test
    public void leftSwipeRemovesAFavourite() throws InterruptedException {
        swipeLeft(row(0).itemView);
        assertEquals(1, storage.count());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.remove_from_favorite), toast());
        // a search starts from all favourites, and the swiped one is no longer among them
        click(R.id.btn_search);
        // A "desert" search now shows no rows at all.
        search("desert", 0);
    }

    @Test
    public void removingTheOnlySongASearchShowsLeavesTheOtherFavourites() throws InterruptedException {
        click(R.id.btn_search);
        // "night" narrows the list to Night Lights alone.
        search("night", 1);
        click(row(0).itemView.findViewById(R.id.favIcon));
        assertEquals("تم حذف هذه الاغنية من قائمتك المفضلة", toast());
        // With the query cleared, one row remains, so the removed song is gone from the full list
        // as well.
        search("", 1);
        // Three seconds later the favourites screen is still current; only removing the last
        // stored favourite leads back to the dashboard.
        run(Duration.ofSeconds(3));
        assertEquals(favourites, screen());
        assertEquals("Desert Wind", ((FavoriteListAdapter.FavoriteViewHolder) row(0)).SongName.getText().toString());
    }

    @Test
    public void withTheListShortenedOnlyShownSongsPlayAndSwipingTheLastReturnsToTheDashboard() throws InterruptedException {
        // The first screen is finished and destroyed through follow before a third favourite is
        // added, so the new screen loads all three.
        favourites.finish();
        follow();
        storage.insertIntoTheDatabase("Sea Breeze", "3", "1");
        favourites = (FavoriteActivity) open(new Intent(app, FavoriteActivity.class));
        list = favourites.findViewById(R.id.news_rv);
        // Plays the third row, whatever its song is, before the list is filtered.
        click(row(2).itemView);
        click(R.id.btn_search);
        search("desert", 1);
        click(R.id.btn_previous);
        // Previous plays Desert Wind, the one song the search shows, and not a neighbour from the
        // full list.
        assertEquals("Desert Wind", favourites.SongName);
        search("", 3);
        click(row(2).itemView);
        click(R.id.iv_mode);
        click(R.id.iv_mode);
        search("desert", 1);
        click(R.id.btn_next);
        // Repeat-one is on while the playing song is filtered out, yet Next still moves to Desert
        // Wind, the only song shown.
        assertEquals("Desert Wind", favourites.SongName);
        // with no song shown, Next and the song's end start nothing
        search("qqq", 0);
        click(R.id.btn_next);
        // With no row shown, Next changes nothing and the current song keeps playing.
        assertTrue(FavoriteActivity.mp.isPlaying());
        SeekBar seekBar = favourites.findViewById(R.id.seekbar);
        // Seeks through the seek bar's listener to 1 s before the 180 s end; the 2 s run then lets
        // the song finish.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, SONG_MILLIS - 1000, true);
        run(Duration.ofSeconds(2));
        // At the song's end nothing else starts, so playback stops and the title stays on Desert
        // Wind.
        assertFalse(FavoriteActivity.mp.isPlaying());
        assertEquals("Desert Wind", favourites.SongName);
        search("", 3);
        // Each heart tap removes whichever song is then at row 0, and the swipe then removes the
        // third and last.
        click(row(0).itemView.findViewById(R.id.favIcon));
        click(row(0).itemView.findViewById(R.id.favIcon));
        swipeLeft(row(0).itemView);
        assertEquals(0, storage.count());
        assertEquals("قائمتك المفضلة فارغة العودة الى القائمة الرئيسية", toast());
        run(Duration.ofSeconds(2));
        assertTrue(screen() instanceof dashboard);
    }

    @Test
    public void withNoFavouriteLeftTheScreenReturnsToTheDashboard() {
        // Both favourites are removed before a new screen opens; with none left, the screen goes
        // straight back to the dashboard once follow runs.
        storage.remove_fav("2");
        storage.remove_fav("4");
        open(new Intent(app, FavoriteActivity.class));
        follow();
        assertTrue(screen() instanceof dashboard);
    }

    /**
     * Reads a private field of the current favourites instance by reflection.
     */
    private Object field(String name) throws ReflectiveOperationException {
        Field field = FavoriteActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(favourites);
    }

    @Test
    public void theSongTickLoopStopsWhenATapChangesTheSongAndWhenTheScreenCloses() throws ReflectiveOperationException {
        // The tick runnable is read before the tap and must no longer be queued afterwards; it is
        // read again after the tap, since the tap may have replaced it.
        Runnable tick = (Runnable) field("mRunnable");
        click(row(1).itemView);
        assertFalse(((Handler) field("mHandler")).hasCallbacks(tick));
        tick = (Runnable) field("mRunnable");
        favourites.onBackPressed();
        // Back opens an exit dialog whose exit button destroys the screen, and the latest tick
        // must not stay queued on mHandler after that.
        clickInDialog(R.id.btn_exit);
        assertTrue(favourites.isDestroyed());
        assertFalse(((Handler) field("mHandler")).hasCallbacks(tick));
    }

    @Test
    public void focusGainResumesAfterPlayButNotAfterStop() {
        // After pause then play, a transient loss and regain of focus resumes playback; after
        // stop, it does not.
        click(R.id.btn_pause);
        click(R.id.btn_play);
        loseAndRegainFocus();
        assertTrue(FavoriteActivity.mp.isPlaying());
        click(R.id.btn_stop);
        loseAndRegainFocus();
        assertFalse(FavoriteActivity.mp.isPlaying());
    }

    @Test
    public void tapWhileAnInterstitialIsLoadedShowsItAndLoadsTheNext() {
        // Runs 26 s so that an interstitial is loaded before the tap.
        run(Duration.ofSeconds(26));
        InterstitialAd loaded = AdsManager.interstitial;
        assertNotNull(loaded);
        click(row(1).itemView);
        assertEquals("Night Lights", favourites.SongName);
        assertNotNull(AdsManager.interstitial);
        // The tap both plays the song and shows the loaded ad, which is seen as a new ad object
        // taking its place.
        assertNotSame(loaded, AdsManager.interstitial);
    }

    @Test
    public void searchFiltersTheFavourites() throws InterruptedException {
        click(R.id.btn_search);
        search("night", 1);
        assertEquals("Night Lights", ((FavoriteListAdapter.FavoriteViewHolder) row(0)).SongName.getText().toString());
    }
}
