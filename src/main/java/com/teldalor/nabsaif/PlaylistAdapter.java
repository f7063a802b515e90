/*
 * Shows songs and native ad rows in one RecyclerView and picks a view holder by each item's
 * runtime type. Tapping a song row hands it to the listener. Its heart button toggles the
 * favourite in FavoriteStorage and then rebinds the row, so storage holds the state and the item
 * only caches it. Search goes through a Filter that first takes a snapshot of the full list. The
 * filter narrows that snapshot off the main thread and refills the shared items list when it
 * publishes.
 */
package com.teldalor.nabsaif;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.github.muddz.styleabletoast.StyleableToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The song list of MainActivity. items is the caller's own list of songsItem rows, into which
 * the caller later inserts NativeAd rows; filtering refills it in place. A row's favourite state
 * is read from FavoriteStorage each time the row is bound.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Returned by getItemViewType and matched in onCreateViewHolder; any value other than
     * NATIVE_AD_VIEW_TYPE gets a song holder.
     */
    private static final int SONG_VIEW_TYPE = 0;
    private static final int NATIVE_AD_VIEW_TYPE = 1;

    /**
     * Final and shared with the caller; publishResults clears and refills it in place, so both
     * sides keep pointing at the same list, and bound positions index straight into it.
     */
    private final List<Object> items;
    /**
     * Copy of items taken when a search starts, ads included; every filter starts from it and an
     * empty query puts it back.
     */
    private List<Object> itemsFull;
    private final OnItemClickListener listener;
    private final FavoriteStorage favoriteStorage;
    /**
     * The application context, used only for strings and toasts in the click handlers.
     */
    private final Context context;

    public interface OnItemClickListener {
        void onItemClick(songsItem item);
    }

    /**
     * On the app's first run this also fills FavoriteStorage with a "not favourite" row for
     * every song.
     */
    public PlaylistAdapter(Activity activity, List<Object> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        context = activity.getApplicationContext();
        favoriteStorage = new FavoriteStorage(activity);
        // A missing first_run key reads as true. The flag is written false only after insertEmpty
        // has run, and apply saves it asynchronously.
        SharedPreferences preferences = activity.getSharedPreferences("Playlist", Context.MODE_PRIVATE);
        if (preferences.getBoolean("first_run", true)) {
            favoriteStorage.insertEmpty();
            preferences.edit().putBoolean("first_run", false).apply();
        }
    }

    /**
     * Inner, not static, so that its listeners can reach the adapter's items, listener and
     * favoriteStorage.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        TextView SongName;
        Button favBtn;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            SongName = itemView.findViewById(R.id.titleSong);
            favBtn = itemView.findViewById(R.id.favIcon);
            itemView.setOnClickListener(v -> {
                // getBindingAdapterPosition gives NO_POSITION while the row is being removed or
                // before a pending layout, so the guard keeps -1 from indexing items.
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION)
                    listener.onItemClick((songsItem) items.get(position));
            });
            favBtn.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                songsItem song = (songsItem) items.get(position);
                // Only "1" counts as favourite; anything else, including the null left by a song
                // with no stored row, makes the tap add it.
                if ("1".equals(song.getFavStatus())) {
                    favoriteStorage.remove_fav(song.getKey_id());
                    StyleableToast.makeText(context, context.getString(R.string.remove_from_favorite), Toast.LENGTH_SHORT, R.style.stylableredtoast).show();
                } else {
                    // This inserts a new row rather than updating one, which is why
                    // onBindViewHolder takes the last row stored for the key.
                    favoriteStorage.insertIntoTheDatabase(song.getTitle(), song.getKey_id(), "1");
                    StyleableToast.makeText(context, context.getString(R.string.add_to_favorite), Toast.LENGTH_SHORT, R.style.stylablegreentoast).show();
                }
                // Rebinding reads the new state back from storage.
                notifyItemChanged(position);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Chosen by runtime type: NativeAd rows get the ad layout, and every other item is treated
        // as a song and cast as one in onBindViewHolder.
        return items.get(position) instanceof NativeAd ? NATIVE_AD_VIEW_TYPE : SONG_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NATIVE_AD_VIEW_TYPE)
            return new UnifiedNativeAdViewHolder(inflater.inflate(R.layout.ad_unified, parent, false));
        return new SongViewHolder(inflater.inflate(R.layout.item_news_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows get only the headline text before the ad is attached to its view; no favourite
        // lookup is made for them.
        if (holder instanceof UnifiedNativeAdViewHolder) {
            NativeAd nativeAd = (NativeAd) items.get(position);
            NativeAdView adView = ((UnifiedNativeAdViewHolder) holder).getAdView();
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            adView.setNativeAd(nativeAd);
            return;
        }
        songsItem song = (songsItem) items.get(position);
        SongViewHolder songHolder = (SongViewHolder) holder;
        songHolder.SongName.setText(song.getTitle());
        // A song may have several rows; the last one holds its current state.
        String status = null;
        // Storage is queried on every bind, on the main thread; the finally block closes the
        // cursor even if the column lookup throws.
        Cursor cursor = favoriteStorage.read_all_data(song.getKey_id());
        try {
            // With rows "1" then "0" for one key, the loop ends on "0" and the song shows as not
            // favourite; with no rows at all, status stays null, which also shows as not
            // favourite.
            while (cursor.moveToNext())
                status = cursor.getString(cursor.getColumnIndexOrThrow(FavoriteStorage.FAVORITE_STATUS));
        } finally {
            cursor.close();
        }
        // Cached on the item so that the heart's click handler can decide add or remove without a
        // query of its own.
        song.setFavStatus(status);
        song.setFavPhoto("1".equals(status) ? R.drawable.ic_fav : R.drawable.ic_unfav);
        songHolder.favBtn.setBackgroundResource(song.getFavPhoto());
    }

    @Override
    public int getItemCount() {
        // Counts ad rows as well as songs, because both sit in items.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // A snapshot is taken only when none exists, so repeated getFilter calls during one search
        // keep filtering the full list and not the already narrowed one.
        if (itemsFull == null)
            itemsFull = new ArrayList<>(items);
        return songFilter;
    }

    private final Filter songFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Object> filteredList = new ArrayList<>();
            // A null or empty query gives back the whole snapshot, ad rows included.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(itemsFull);
            } else {
                // Only the query is trimmed; titles are lower-cased but not trimmed, so "  night "
                // matches "Night Lights". Both sides use the default locale for lower-casing.
                String filteredPattern = constraint.toString().toLowerCase().trim();
                for (Object item : itemsFull) {
                    // Ad rows never match a non-empty query, so search results hold songs only.
                    if (item instanceof songsItem && ((songsItem) item).getTitle().toLowerCase().contains(filteredPattern))
                        filteredList.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        @SuppressLint("NotifyDataSetChanged")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread; items is refilled in place rather than replaced, so the
            // caller's reference stays valid.
            items.clear();
            items.addAll((List) results.values);
            // The search is over: the next one takes a fresh copy.
            if (constraint == null || constraint.length() == 0)
                itemsFull = null;
            // The whole list may have changed, so every row is rebound, and each rebind reads its
            // favourite state again.
            notifyDataSetChanged();
        }
    };
}
