/*
 * Robolectric tests of the song list in MainActivity's news_rv RecyclerView: how native ads are
 * mixed into its rows, tapping a row to play it, the search filter, and the favourite button
 * backed by FavoriteStorage. Rows are fetched by adapter position, so the later tests rely on the
 * ad and song interleaving that the first test checks.
 */
package com.teldalor.nabsaif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;

public class PlaylistTest extends HostTest {
    MainActivity player;
    String[] titles;
    RecyclerView.Adapter<?> list;

    @Before
    public void openPlayer() {
        titles = app.getResources().getStringArray(R.array.songsNames);
        player = (MainActivity) open(new Intent(app, MainActivity.class));
        list = ((RecyclerView) player.findViewById(R.id.news_rv)).getAdapter();
    }

    /** The ads go first, then after every song but the last: ad, song 1, ad, song 2, ... */
    @Test
    public void listsEverySongWithTheNativeAdsSpreadThroughIt() {
        // Five extra rows are the five ads, headed Ad 1 to Ad 5 by the AdLoader stub; for i from 0
        // to 4, ad i is at row 2i and song i at row 2i+1, and songs after the fifth follow with no
        // ads between them.
        assertEquals(titles.length + 5, list.getItemCount());
        for (int i = 0; i < 5; i++) {
            UnifiedNativeAdViewHolder ad = (UnifiedNativeAdViewHolder) row(2 * i);
            assertEquals("Ad " + (i + 1), ((TextView) ad.getAdView().getHeadlineView()).getText().toString());
            assertEquals(titles[i], song(2 * i + 1).SongName.getText().toString());
        }
    }

    @Test
    public void tappingASongPlaysIt() {
        // Row 5 holds titles[2] under that layout, yet Index reads 3, so Index counts songs from
        // 1.
        click(song(5).itemView);
        assertEquals(titles[2], player.SongName);
        assertEquals(titles[2], player.first.getText().toString());
        assertEquals(3, player.Index);
        assertTrue(player.mp.isPlaying());
    }

    @Test
    public void searchModeShowsTheSearchBoxThatFiltersTheList() throws InterruptedException {
        click(R.id.btn_search);
        assertTrue(player.getSupportActionBar().isShowing());
        assertEquals(app.getString(R.string.mode_search), toast());
        // The padded upper-case query still matches one title, so the filter trims and ignores
        // case, and ads drop out of a filtered list; waitFor polls because the filtering finishes
        // later.
        searchView().setQuery("  WIND ", false);
        waitFor(() -> list.getItemCount() == 1);
        assertEquals("Desert Wind", song(0).SongName.getText().toString());
        searchView().setQuery("", false);
        waitFor(() -> list.getItemCount() == titles.length + 5);
        click(R.id.btn_search);
        assertTrue(!player.getSupportActionBar().isShowing());
    }

    @Test
    public void favouriteButtonAddsTheSongAndRemovesItAgain() {
        // Reads back the favourites that the list button writes.
        FavoriteStorage storage = new FavoriteStorage(app);
        click(song(3).favBtn);
        assertEquals(app.getString(R.string.add_to_favorite), toast());
        assertEquals(1, storage.count());
        Cursor favourites = storage.select_all_favorite_list();
        favourites.moveToFirst();
        assertEquals(titles[1], favourites.getString(favourites.getColumnIndexOrThrow(FavoriteStorage.ITEM_TITLE)));
        favourites.close();
        assertEquals(R.drawable.ic_fav, shadowOf(song(3).favBtn.getBackground()).getCreatedFromResId());

        click(song(3).favBtn);
        assertEquals(app.getString(R.string.remove_from_favorite), toast());
        assertEquals(0, storage.count());
        assertEquals(R.drawable.ic_unfav, shadowOf(song(3).favBtn.getBackground()).getCreatedFromResId());
    }

    /**
     * A plain cast, so passing the position of an ad row throws ClassCastException.
     */
    private PlaylistAdapter.SongViewHolder song(int position) {
        return (PlaylistAdapter.SongViewHolder) row(position);
    }
}
