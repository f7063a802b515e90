/*
 * Adapts the favorite songs to a RecyclerView, showing each title in a centred row. Tapping a row
 * passes its position to the listener. The heart button marks the song as not favorite in
 * FavoriteStorage and removes it from both lists. The filter rebuilds the shown list from the full
 * copy by a case-insensitive substring match on the title.
 */
package com.teldalor.nabsaif;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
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

import io.github.muddz.styleabletoast.StyleableToast;

import java.util.ArrayList;
import java.util.List;

/**
 * FavoriteList is the caller's own list, changed in place by filtering and removal.
 * FavoriteListfull is a copy taken once in the constructor, which removals also leave, and every
 * filter starts from it.
 */
public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.FavoriteViewHolder> implements Filterable {
    private List<songsItem> FavoriteList;
    private List<songsItem> FavoriteListfull;
    private OnItemClickListener fListener;
    private FavoriteStorage favoriteStorage;
    private Context context;
    private Activity activity;

    public interface OnItemClickListener {
        void onItemClick(int position);

    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        fListener = listener;

    }

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        TextView SongName;
        Button favBtn;

        public FavoriteViewHolder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);
            SongName = itemView.findViewById(R.id.titleSong);
            favBtn = itemView.findViewById(R.id.favIcon);
            favBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION occurs while the list is being laid out again after a change,
                    // and the click is then ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    // The database is updated first, using the id of the row being shown, before
                    // that row leaves the list.
                    favoriteStorage.remove_fav(FavoriteList.get(position).getKey_id());
                    removeItem(position);
                    // Removing the last favorite, shown or filtered out, shows a notice, then after
                    // 2 s opens the dashboard and finishes this screen, unless it was left already.
                    if (FavoriteListfull.size() == 0) {
                        StyleableToast.makeText(context, "قائمتك المفضلة فارغة العودة الى القائمة الرئيسية", 2, R.style.stylableredtoast).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the navigation if the screen finished during the 2 s wait,
                                // so no dashboard is started from a dead activity.
                                if (activity.isFinishing() || activity.isDestroyed())
                                    return;
                                Intent intent = new Intent(activity, dashboard.class);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                activity.finish();
                            }
                        }, 2000);

                    } else
                        StyleableToast.makeText(context, "تم حذف هذه الاغنية من قائمتك المفضلة", Toast.LENGTH_SHORT, R.style.stylableredtoast).show();

                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Positions refer to FavoriteList, which may be filtered, so the listener
                        // receives an index into the shown list.
                        int position = getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION)
                            listener.onItemClick(position);
                    }
                }
            });

        }


    }

    public FavoriteListAdapter(Activity activity, List<songsItem> favorites) {
        FavoriteList = favorites;
        // Toasts use the application context, while the activity is kept for starting the
        // dashboard and finishing.
        context = activity.getApplicationContext();
        this.activity = activity;
        FavoriteListfull = new ArrayList<>(favorites);
        setHasStableIds(false);
    }

    @Override
    public Filter getFilter() {
        return favoriteFilter;
    }

    private Filter favoriteFilter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            List<songsItem> filteredList = new ArrayList<>();
            // An empty or null query restores every entry of the full copy.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(FavoriteListfull);
            } else {
                // Example: the query " Love " becomes "love" and matches the title "My LOVE song".
                String filteredPattern = constraint.toString().toLowerCase().trim();
                for (songsItem song : FavoriteListfull) {
                    if (song.getTitle().toLowerCase().contains(filteredPattern))
                        filteredList.add(song);

                }
            }
            Filter.FilterResults results = new Filter.FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Cleared and refilled in place because FavoriteList is the caller's list object.
            FavoriteList.clear();
            FavoriteList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_news_card, parent, false);
        TextView titleSong = view.findViewById(R.id.titleSong);
        titleSong.setGravity(Gravity.CENTER);
        // Each new holder creates a fresh FavoriteStorage, and the field keeps the latest one,
        // which every button click uses.
        favoriteStorage = new FavoriteStorage(activity);
        return new FavoriteViewHolder(view, fListener);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
        songsItem song = FavoriteList.get(position);
        holder.SongName.setText(song.getTitle());
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (FavoriteList == null)
            return 0;
        else
            return FavoriteList.size();
    }


    @SuppressLint("NotifyDataSetChanged")
    void removeItem(int position) {
        // remove(int) returns the removed song, which is then removed by equals from the full
        // copy. Example: removing position 2 of 5 leaves 4 shown, then notifies removal at 2 and a
        // change over range (2, 4).
        FavoriteListfull.remove(FavoriteList.remove(position));
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, FavoriteList.size());
    }


}
