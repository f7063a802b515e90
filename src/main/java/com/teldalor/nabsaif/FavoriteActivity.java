/*
 * Plays the songs kept in the favorites store, each packaged as a raw resource, and shows a seek
 * bar, a rotating icon and a scrolling title while a song plays. onCreate fills mRecyclerViewItems
 * from FavoriteStorage and starts the first entry through Play, which prepares the shared static
 * player asynchronously and starts a 10 ms polling loop that updates the seek bar and the time
 * labels. Next, previous, item clicks and song completion all stop polling, release the current
 * player, create a new one and call Play with an updated Index, chosen by the current play mode.
 * Alongside playback the screen removes favorites on swipe, filters them through a search box, and
 * runs timed and click-driven interstitial ads through callbacks it stores in AdsManager's static
 * fields. It also shows rating prompts and a back-press dialog, and can copy the current song to
 * external storage and register it as a ringtone, notification or alarm sound.
 */
package com.teldalor.nabsaif;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import io.github.muddz.styleabletoast.StyleableToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * The activity registers itself for audio focus changes in onCreate. Its onCompletion, like the
 * listener that Play's runnable installs, moves on to the next song.
 */
public class FavoriteActivity extends AppCompatActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Holds the automatic ad timer (showAdTick). It is a different handler from mHandler, so
     * clearing all of mHandler's messages to stop seek-bar polling leaves a pending ad tick in
     * place.
     */
    private Handler handler;
    private Runnable showAdTick;
    /**
     * Spins the disc icon once every 20 s around its centre for as long as a song plays. Play and
     * play start it; pause, stop and a loss of audio focus clear it.
     */
    RotateAnimation rotate;
    ImageView RotationIcon;
    private TextView delayTxt;
    /**
     * Title of the song now loaded. It feeds the scrolling title and becomes the MediaStore title
     * when setRingtone registers a copy.
     */
    public String SongName;
    public String[] titles;
    public TextView tv_song_current_duration, tv_song_total_duration;
    /**
     * Play sets both to the same android.resource URI. filename is handed to the player as its
     * data source, and resourcePath is what setRingtone later copies from.
     */
    private String filename, resourcePath;
    SeekBar seekBar;
    private ImageButton btn_pause;
    private ImageButton btn_play;
    private ImageButton btn_loop_shuffle;
    private ImageButton btn_mute;
    private ImageButton btn_search;
    private FrameLayout TitleAnimation;
    TextView first, second;
    /**
     * Drives the marquee of the two title views. ViewsInit sets it up, TitleAnimation starts it,
     * and pause, stop and focus loss pause or end it.
     */
    ValueAnimator animator;
    private AdView mAdView;
    /**
     * Runs the seek-bar polling loop. Each Play call replaces it, and every song switch clears it
     * before the old player is released.
     */
    private Handler mHandler = new Handler();
    /**
     * Rebuilt by each Play call. It reposts itself every 10 ms on mHandler until those callbacks
     * are removed.
     */
    private Runnable mRunnable;
    /**
     * One player instance shared through a static field. Each song switch stops, resets and
     * releases it and puts a new MediaPlayer in its place; onDestroy releases it and sets it to
     * null.
     */
    public static MediaPlayer mp;
    LinearLayout container;
    AdsManager adsManager;
    Context context;
    /**
     * Passed to play from onAudioFocusChange. play does not read its View argument, so this field
     * only fills that parameter.
     */
    View playbackView;

    private AudioManager mAudioManager;


    private FavoriteStorage favoriteStorage;


    private FavoriteListAdapter favAdapter;
    private RecyclerView songsRecyclerview;

    /**
     * Static flag that is true from onStart until onStop or onDestroy.
     */
    static boolean active = false;
    
    // Ads Settings--------------------------------
    int[] adDelays = {80000, 75000, 75000};
    /**
     * False between onPause and onResume. showPlayStoreRateMessage launches the review flow only
     * while it is true.
     */
    boolean isActivityVisible = true;
    /**
     * Kept apart from the player because every song switch creates a fresh MediaPlayer; Play calls
     * applyMute so the new player takes on this state.
     */
    boolean isMute = false;

    FavoriteActivity favoriteActivity;
    ReviewManager manager;
    ReviewInfo reviewInfo;
    /**
     * Button cycle counters: playModeIndex wraps through 0, 1 and 2, and the mute and search
     * counters wrap through 0 and 1. Each click increments the counter and wraps it before the
     * matching init method applies it.
     */
    int playModeIndex = 0, muteModeIndex = 0, searchModeIndex = 0;
    /**
     * Position in mRecyclerViewItems of the song now loaded. It starts at 0, so the first favorite
     * plays when the screen opens.
     */
    int Index = 0;
    /**
     * Holds "off", "repeat_random" or "repeat_one", as set by initPlayMode. goNextSong and
     * goPreviousSong compare it by string equality to choose the next Index.
     */
    String playMode = "off";


    /**
     * Filled by loadData and passed as this same list object to FavoriteListAdapter. Index and the
     * swipe handler both read it by position.
     */
    public List<songsItem> mRecyclerViewItems = new ArrayList<>();

    /**
     * Name of the external copy that setRingtone writes. Play sets it to "ringtoness" plus the
     * song number, so a stored songID of 4 gives "ringtoness5".
     */
    private String fName = "m1.ogg";

    /**
     * Index into adDelays that picks the wait before the next automatic ad; onAdFinished advances
     * it.
     */
    private int adIndex = 0;

    /**
     * Set by stop. It makes the next play call show the title again and restart the marquee from
     * its start instead of only resuming it.
     */
    public boolean isStopped = false;

    /**
     * Allows no drag directions (the 0) and only left swipes, so rows can be swiped away but never
     * reordered.
     */
    private final ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Returning false means a drag never moves a row; with no drag flags set, this path is
            // not used for reordering.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, final int direction) {

            // The row's position in its adapter, used directly as an index into mRecyclerViewItems
            // because the adapter was built on that same list.
            int adapterPosition = viewHolder.getBindingAdapterPosition();

            // Read before removeItem so that the row's key is still at hand once the row is gone.
            songsItem item = mRecyclerViewItems.get(adapterPosition);

            if (direction == ItemTouchHelper.LEFT) {
                // The last favourite goes as the row button removes it: the empty notice, then
                // the dashboard.
                if (favoriteStorage.count() == 1) {
                    ((FavoriteListAdapter.FavoriteViewHolder) viewHolder).favBtn.performClick();
                    return;
                }

                // The row leaves the adapter first, and then the favorite is deleted from storage
                // by its key.
                favAdapter.removeItem(adapterPosition);

                favoriteStorage.remove_fav(item.getKey_id());
                StyleableToast.makeText(context, getString(R.string.remove_from_favorite), Toast.LENGTH_SHORT, R.style.stylableredtoast).show();

            }
        }
    };


    /**
     * Set to true by pause and stop and to false by play, controlClick and item clicks.
     * onAudioFocusChange resumes on a focus gain only while it is false.
     */
    public boolean ispause = false;
    /**
     * Starts as true; pause and stop offer an interstitial only while it is true.
     */
    public boolean iscompleted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the player and views come first, then the list, and only then the
        // first Play call, which needs both the views and the list entries.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A player must exist before Play, applyMute and the focus callback use the static mp.
        mp = new MediaPlayer();
        Objects.requireNonNull(getSupportActionBar()).hide();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Asks for lasting music focus. From then on onAudioFocusChange pauses playback on a loss
        // and resumes it on a gain.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        favoriteStorage = new FavoriteStorage(this);
        handler = new Handler();
        context = this;
        favoriteActivity = this;
        mAdView = findViewById(R.id.adView);
        // Pivots at half the icon's width and height (RELATIVE_TO_SELF 0.5), so the image turns
        // about its centre.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(20000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        adsManager= new AdsManager();
        ViewsInit();
        // Attached after ViewsInit has found the RecyclerView, which the helper needs.
        new ItemTouchHelper(simpleCallback).attachToRecyclerView(songsRecyclerview);
        loadData();
        // With no stored favorite left (the last one removed before the screen was recreated)
        // there is nothing to play, so this returns to the dashboard.
        if (mRecyclerViewItems.isEmpty()) {
            startActivity(new Intent(this, dashboard.class));
            finish();
            return;
        }
        // Index is still 0 here, so this takes the title of the first stored favorite.
        SongName = mRecyclerViewItems.get(Index).getTitle();
        Play(Index);
        rateApp();
        // Requests a banner ad for the view found earlier.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        initAds();
        // Each tap flips the search mode between 0 and 1. For example, 0 goes to 1, which shows
        // the action bar with its search box and hides the scrolling title; the next tap wraps 2
        // back to 0.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchModeIndex++;
                if (searchModeIndex > 1) searchModeIndex = 0;
                initsearchMode(searchModeIndex);
            }
        });
        btn_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                muteModeIndex++;
                if (muteModeIndex > 1) muteModeIndex = 0;
                initMuteMode(muteModeIndex);
            }
        });
        // Cycles off (0), shuffle (1) and repeat-one (2), then back to off.
        btn_loop_shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playModeIndex++;
                if (playModeIndex > 2) playModeIndex = 0;
                initPlayMode(playModeIndex);
            }
        });
        container = findViewById(R.id.root);
        // Loads the song-name string array from resources into titles.
        titles = getResources().getStringArray(R.array.songsNames);
        // Installs the countdown view hook that AdsManager uses before a delayed interstitial.
        setDelayView();
    }


    /**
     * Puts a callback in AdsManager.onShowingDelayView that shows delayTxt with a 3 s countdown.
     * The timer ticks every 1000 ms; integer division turns, say, 2999 ms left into "2". onFinish
     * hides the text and clears AdsManager.isShowingDelay.
     */
    private void setDelayView(){
        AdsManager.onShowingDelayView = ()->{
            delayTxt.setVisibility(View.VISIBLE);
            delayTxt.setText(" Show Ad After 3 Seconds ");
            new CountDownTimer(3000, 1000) {

                public void onTick(long millisUntilFinished) {
                    String string = " Show Ad After " + millisUntilFinished / 1000 + "seconds";
                    delayTxt.setText(string);
                }

                @Override
                public void onFinish() {
                    delayTxt.setVisibility(View.GONE);
                    AdsManager.isShowingDelay = false;
                }
            }.start();
        };
    }




    /**
     * Sets up the automatic ad cycle. An interstitial load is scheduled 25 s after creation, the
     * first show attempt waits adDelays[0], and two callbacks are stored in AdsManager so that it
     * can reschedule or cancel the attempt.
     */
    private void initAds() {

        // The first interstitial load is held back 25 s after the screen opens.
        new Handler().postDelayed(()->{
            AdsManager.loadInterstitialAd(this);
        },25000);

        // When showAds reports that nothing could be shown, isShowIntAfterLoad is set so that
        // onResume shows the ad with forceClick once the screen is visible again.
        showAdTick = () -> {
            if (!showAds(false)) AdsManager.isShowIntAfterLoad = true;
        };
        // The first automatic interstitial comes after adDelays[0] ms (80 s). After each ad,
        // adIndex steps 0→1→2→0, so the later delays are 75 s, 75 s, then 80 s again.
        handler.postDelayed(showAdTick, adDelays[adIndex]);

        // Runs after an interstitial closes. It resets the click counter, advances adIndex
        // (wrapping 2 back to 0), removes any pending tick and posts one new tick, so only one
        // automatic attempt is queued.
        AdsManager.onAdFinished = ()->{
            AdsManager.num_of_click = 0;
            adIndex++;
            if (adIndex >= adDelays.length) adIndex = 0;
            // Handler.hasCallbacks exists only from API 29 (Q). Older versions remove the
            // callbacks without checking first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (handler.hasCallbacks(showAdTick)) {
                    handler.removeCallbacks(showAdTick);
                    handler.removeCallbacks(null);
                }
            } else {
                try {
                    handler.removeCallbacks(showAdTick);
                    handler.removeCallbacks(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            handler.postDelayed(showAdTick, adDelays[adIndex]);
        };

        // Lets AdsManager cancel the pending automatic attempt without scheduling a new one.
        AdsManager.onRemoveCallBack =()->{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (handler.hasCallbacks(showAdTick)) {
                    handler.removeCallbacks(showAdTick);
                    handler.removeCallbacks(null);
                }
            } else {
                try {
                    handler.removeCallbacks(showAdTick);
                    handler.removeCallbacks(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.play_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Every change to the query text is handed straight to the adapter's filter. Submitting
        // returns false, so the SearchView keeps its default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                favAdapter.getFilter().filter(newText);
                return false;

            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Rebuilds the favorites list from storage and attaches a new adapter with an item-click
     * handler. Both the cursor and the readable database are closed in the finally block, even if
     * a row fails to read.
     */
    private void loadData() {
        if (mRecyclerViewItems != null) {
            mRecyclerViewItems.clear();
        }
        SQLiteDatabase db = favoriteStorage.getReadableDatabase();
        Cursor cursor = favoriteStorage.select_all_favorite_list();
        try {
            while (cursor.moveToNext()) {
                String title = cursor.getString(cursor.getColumnIndex(FavoriteStorage.ITEM_TITLE));
                String key_id = cursor.getString(cursor.getColumnIndex(FavoriteStorage.KEY_ID));
                // The stored key is one above the zero-based song ID: key "7" becomes 6, and Play
                // adds 1 back to reach raw resource m7. A key that is not a number leaves songID
                // at 0, which maps to m1.
                int songID=0;

                try{

                    songID = Integer.parseInt(key_id)-1;

                }catch (Exception ignored){

                }


                mRecyclerViewItems.add(new songsItem(title, key_id, songID));
            }
        } finally {
            if (!cursor.isClosed())
                cursor.close();
            db.close();
        }
        // A new adapter is created on each call, so the click listener below belongs to this
        // adapter only.
        favAdapter = new FavoriteListAdapter(this, mRecyclerViewItems);
        songsRecyclerview.setAdapter(favAdapter);
        favAdapter.setOnItemClickListener(new FavoriteListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ispause=false;
                RotationIcon.setImageResource(R.drawable.icon2);
                adsManager.showAdsFrmClick(favoriteActivity);
                mHandler.removeCallbacksAndMessages(null);
                mp.stop();
                mp.reset();
                mp.release();
                mp = new MediaPlayer();
                Index=position;
                SongName = mRecyclerViewItems.get(Index).getTitle();
                Play(position);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // active tracks whether the screen is started; onStop and onDestroy set it back to false.
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * Records this launch with RateApp using its thresholds. When RateApp reports that a prompt is
     * due and a network is available, showRateMessage runs 25 s later.
     */
    private void rateApp() {
        RateApp.with(this)
                .setInstallDays(1).setLaunchTimes(2).setRemindInterval(1).monitor();
        if (RateApp.with(this).shouldShowRateDialog() && isNetworkAvailable(getApplicationContext()))
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRateMessage();
                }
            }, 25000);
    }


    /**
     * Asks the in-app review API for a review flow. On success it launches the store prompt and
     * clears the failure count; each failure is counted, and once the count passes 3 (on the
     * fourth failure) the app's own rating dialog is shown instead.
     */
    private void showRateMessage() {

        manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {

                reviewInfo = task.getResult();

                showPlayStoreRateMessage();

                RateApp.with(this).clearStoreMsgTimes();
            } else {
                RateApp.with(this).setNotLoadedStoreMsg();
                if (RateApp.with(this).getNotLoadedStoreMsgTimes() > 3)
                    showLocalRateMessage();
            }
        });

    }

    /**
     * Launches the review flow only while the screen is visible. Before launching it, RateApp is
     * set to remind again after an interval of 3. The empty completion listener ignores how the
     * flow ended.
     */
    private void showPlayStoreRateMessage() {
        if (isActivityVisible) {
            RateApp.with(getApplication())
                    .setRemindInterval(3)
                    .remindMeLater();
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(task -> {
            });
        }
    }

    /**
     * The app's own rating dialog. "Rate" turns off future prompts and opens the store page;
     * "remind me" resets the reminder and keeps prompts allowed; the exit icon only closes the
     * dialog.
     */
    private void showLocalRateMessage() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.rating_dialog);
        View btnRateMe = dialog.findViewById(R.id.btn_submit);
        View btnRemindMe = dialog.findViewById(R.id.btn_remindMe);
        ImageView btn_exit = dialog.findViewById(R.id.Btn_exit_rate);
        btnRateMe.setOnClickListener(clicked -> {
            RateApp.with(getApplication())
                    .setAgreeShowDialog(false);
            // The market: URI needs an app that handles it. If none does,
            // ActivityNotFoundException sends the user to the web page for the same package
            // instead.
            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });
        btnRemindMe.setOnClickListener(clicked -> {
            RateApp.with(getApplication())
                    .remindMeLater();
            RateApp.with(getApplication())
                    .setAgreeShowDialog(true);
            dialog.cancel();
        });
        btn_exit.setOnClickListener(clicked -> dialog.cancel());
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Loads and starts the song at position in the new player that the caller has just created.
     * Example: a stored songID of 4 gives song number 5, the resource ".../raw/m5", and the
     * ringtone name "ringtoness5". Preparation is asynchronous, so playback, the button swap and
     * polling all start in onPrepared.
     */
    private void Play(int position) {
        RotationIcon.startAnimation(rotate);
        int songID = mRecyclerViewItems.get(position).getSongID()+1;
        fName = "ringtoness" + songID;
        resourcePath = "android.resource://" + getPackageName() + "/raw/m" + songID;
        filename = "android.resource://" + getPackageName() + "/raw/m" + songID;
        TitleAnimation(SongName);
        // Applies the saved mute state to the fresh player before any sound plays.
        applyMute();
        try {
            mp.setDataSource(FavoriteActivity.this, Uri.parse(filename));
            mp.prepareAsync();
            final ProgressDialog progressDialog = new ProgressDialog(FavoriteActivity.this);
            progressDialog.setMessage("Loading ...");
            progressDialog.setCancelable(true);
            Objects.requireNonNull(progressDialog.getWindow()).setGravity(Gravity.CENTER);
            progressDialog.show();
            progressDialog.dismiss();
            // MediaPlayer delivers onPrepared through the looper after Play has returned, so
            // mRunnable already holds the new runnable built below when this callback runs it.
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    btn_pause.setVisibility(View.VISIBLE);
                    btn_play.setVisibility(View.GONE);
                    seekBar = findViewById(R.id.seekbar);
                    mRunnable.run();
                    progressDialog.dismiss();
                }
            });
        } catch (IOException ignored) {
            // A data source that cannot be opened ends the activity and shows a toast.
            finish();
            Toast.makeText(this, "ملف الأغنية غير موجود حالياً", Toast.LENGTH_SHORT).show();
        }
        mHandler = new Handler();
        // Each tick reads the duration and position into the seek bar and the two time labels,
        // then reposts itself 10 ms later. It also sets the completion listener, which advances
        // with goNextSong, and a seek listener that seeks only on user drags, so the polling's own
        // setProgress calls do not seek.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mp != null) {
                    int mDuration = mp.getDuration();
                    seekBar.setMax(mDuration);
                    int mCurrentPosition = mp.getCurrentPosition();
                    seekBar.setProgress(mCurrentPosition);
                    tv_song_current_duration.setText(getTimeString(mCurrentPosition));
                    tv_song_total_duration.setText(getTimeString(mDuration));
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            goNextSong(mp);
                        }
                    });
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (mp != null) {
                                if (fromUser) {
                                    mp.seekTo(progress);
                                }
                            }
                        }
                    });
                }
                mHandler.postDelayed(this, 10);
            }
        };
        // Runs once at once, so the labels and seek bar update before preparation ends.
        mRunnable.run();
    }


    /**
     * Puts the same title in both text views and starts the marquee, which keeps the second copy
     * one view-width behind the first.
     */
    private void TitleAnimation(String title) {
        first.setText(String.valueOf(title));
        second.setText(String.valueOf(title));
        animator.start();
    }


    /**
     * Formats milliseconds as mm:ss with hours dropped. For example, 125000 ms gives minutes
     * (125000 % 3600000) / 60000 = 2 and seconds 125000 % 60000 / 1000 = 5, so "02:05"; 3725000 ms
     * (1 h 2 min 5 s) also gives "02:05".
     */
    public String getTimeString(long millis) {
        StringBuilder buf = new StringBuilder();
        long minutes = (millis % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (millis % (1000 * 60 * 60)) % (1000 * 60) / 1000;
        buf.append(String.format("%02d", minutes)).append(":").append(String.format("%02d", seconds));
        return buf.toString();
    }

    /**
     * Sets both channels to 0 when muted and to full volume otherwise, on whichever player mp now
     * refers to.
     */
    public void applyMute() {
        if (isMute) {
            mp.setVolume(0, 0);
        } else {
            mp.setVolume(1, 1);
        }
    }


    public void goPreviousSong() {
        // A search or a removal shortens the list that Index points into: with no song shown
        // nothing starts, and an Index past its end moves to its last song.
        if (mRecyclerViewItems.isEmpty()) return;
        if (Index >= mRecyclerViewItems.size()) Index = mRecyclerViewItems.size() - 1;

        // Repeat-one keeps Index and reloads the same song; only the title is refreshed.
        if (playMode.equals("repeat_one")) {
            SongName = Set_Title(Index);
        }

        // Shuffle picks any position at random. If it lands on Index, nothing changes and the same
        // song plays again.
        if (playMode.equals("repeat_random")) {
            Random random = new Random();
            int i = random.nextInt(mRecyclerViewItems.size());
            if (i != Index) {
                Index = i;
                SongName = Set_Title(i);
            }
        } else if (playMode.equals("off")) {
            if (Index > 0) {
                Index--;
                SongName = Set_Title(Index);
            } else {
                Index = mRecyclerViewItems.size() - 1;
                SongName = Set_Title(Index);
            }
        }
        // Polling stops before the player is released, and a new player is created because Play
        // expects a player in its idle state.
        mHandler.removeCallbacksAndMessages(null);
        mp.stop();
        mp.reset();
        mp.release();
        mp = new MediaPlayer();
        Play(Index);
    }


    /**
     * Takes the player to release as an argument because the completion callback passes in the
     * player that just finished. Repeat-one replays Index, shuffle picks any position (possibly
     * the same one), and off steps forward, wrapping: with 5 songs, Index 4 becomes 0.
     */
    public void goNextSong(MediaPlayer player) {
        // As in goPreviousSong, only a song that the list shows can start.
        if (mRecyclerViewItems.isEmpty()) return;
        if (Index >= mRecyclerViewItems.size()) Index = mRecyclerViewItems.size() - 1;
        if (playMode.equals("repeat_one")) {
            SongName = Set_Title(Index);
        } else if (playMode.equals("repeat_random")) {
            Random random = new Random();
            int i = random.nextInt(mRecyclerViewItems.size());
            Index = i;
            SongName = Set_Title(i);
        } else {
            if (Index < mRecyclerViewItems.size() - 1) {
                Index++;
                SongName = Set_Title(Index);
            } else {
                Index = 0;
                SongName = Set_Title(Index);
            }
        }
        // Same teardown order as in goPreviousSong: stop polling, then stop, reset and release the
        // old player before Play loads the new one.
        mHandler.removeCallbacksAndMessages(null);
        player.stop();
        player.reset();
        player.release();
        mp = new MediaPlayer();
        Play(Index);
    }


    /**
     * Writes the title into SongName itself and also returns it, so callers that assign the result
     * store the same value twice.
     */
    private String Set_Title(int position) {
        SongName = mRecyclerViewItems.get(position).getTitle();
        return SongName;
    }

    /**
     * Looks up every view and sets the starting state: play is shown, pause is hidden, and the
     * mode images are at level 0. It also builds the marquee animator.
     */
    private void ViewsInit() {
        seekBar = findViewById(R.id.seekbar);
        delayTxt = findViewById(R.id.delayTxt);
        first = findViewById(R.id.first);
        second = findViewById(R.id.second);
        tv_song_current_duration = findViewById(R.id.tv_song_current_duration);
        tv_song_total_duration = findViewById(R.id.total_duration);
        btn_loop_shuffle = findViewById(R.id.iv_mode);
        btn_loop_shuffle.setImageLevel(0);
        btn_mute = findViewById(R.id.btn_mute);
        btn_mute.setImageLevel(0);
        btn_search = findViewById(R.id.btn_search);
        btn_search.setImageLevel(0);
        btn_pause = findViewById(R.id.btn_pause);
        btn_play = findViewById(R.id.btn_play);
        btn_play.setVisibility(View.VISIBLE);
        RotationIcon = findViewById(R.id.rotatingImage);
        btn_pause.setVisibility(View.GONE);
        TitleAnimation = findViewById(R.id.TitleAnimation);
        songsRecyclerview = findViewById(R.id.news_rv);
        // The RecyclerView's own size does not depend on its content, which lets it skip relayouts
        // when items change.
        songsRecyclerview.setHasFixedSize(true);
        songsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The animator runs 0 to 1 over 15 s and repeats forever. First moves right by width times
        // progress, and second sits one width to its left. For example, at width 400 and progress
        // 0.25, first is at 100 and second at -300, so the text wraps without a gap.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(15000L);// can increase duration for slower speed
        animator.addUpdateListener(animation -> {
            final float progress = (float) animation.getAnimatedValue();
            final float width = first.getWidth();
            final float translationX = width * progress;
            first.setTranslationX(translationX);
            second.setTranslationX(translationX - width);
        });
    }


    /**
     * Returns false for a null context or a missing service. From Q the active network counts as
     * available if it has a cellular, Wi-Fi or Ethernet transport; older versions ask the
     * deprecated NetworkInfo whether it is connected and log the result.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        if (mContext == null)
            return false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkCapabilities network = mConnectivityManager.getNetworkCapabilities(mConnectivityManager.getActiveNetwork());
                if (network != null) {
                    if (network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || network.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                try {
                    NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
                    if (activeNetwork != null) {
                        if (activeNetwork.isConnected()) {
                            Log.i("update_statut", "Network is available : true");
                            return true;
                        }
                    }
                } catch (Exception ex) {
                    Log.i("update_statut", "" + ex.getMessage());
                }
            }
        }
        Log.i("update_statut", "Network is available : FALSE ");
        return false;
    }


    /**
     * Returns true when an interstitial is loaded and the main screen is visible, whether it is
     * shown at once or after the delay countdown. Returns false when the screen is hidden or no ad
     * is loaded. Without a loaded ad, it loads one if online and replaces the pending automatic
     * tick with one 50 s away, posted after a 1 s pause.
     */
    public boolean showAds(boolean forceClick) {
        if (AdsManager.interstitial != null) {
            if (AdsManager.isMainVisible) {
                // A forced call, or one made while the delay is off, shows the ad immediately and
                // resets the click counter.
                if (forceClick || !AdsManager.isDelayEn) {
                    AdsManager.isShowIntAfterLoad = false;
                    AdsManager.showInterstitialAd(this);
                    AdsManager.num_of_click = 0;
                } else {
                    // Only one countdown runs at a time. A second call during it reports true
                    // without starting another.
                    if (AdsManager.isShowingDelay) return true;
                    else {
                        AdsManager.isShowingDelay = true;
                        AdsManager.showDelayBeforeAd();
                    }
                    // After the 3.5 s countdown the ad is shown only if the screen is still
                    // visible; otherwise isShowIntAfterLoad defers it to onResume.
                    new Handler().postDelayed(() -> {
                        AdsManager.isShowingDelay = false;
                        if (AdsManager.isMainVisible) {
                            AdsManager.isShowIntAfterLoad = false;
                            AdsManager.showInterstitialAd(this);
                            AdsManager.num_of_click = 0;
                        } else AdsManager.isShowIntAfterLoad = true;
                    }, 3500);
                }
                return true;
            }
            return false;
        } else {
            if (isNetworkAvailable(this)) AdsManager.loadInterstitialAd(this);
            handler.removeCallbacks(showAdTick);
            handler.removeCallbacks(null);
            new Handler().postDelayed(() -> {
                handler.postDelayed(showAdTick, 50000);
            }, 1000);
            return false;
        }
    }

    /**
     * Shared click handler for the previous and next buttons, dispatched by view id. Clearing
     * ispause lets a later audio focus gain resume the new song.
     */
    public void controlClick(View view) {
        ispause=false;
        int id = view.getId();
        RotationIcon.setImageResource(R.drawable.icon2);
        TitleAnimation.setVisibility(View.VISIBLE);
        if (id == R.id.btn_previous) {
            goPreviousSong();
        } else if (id == R.id.btn_next) {
            goNextSong(mp);
        }
    }


    @Override
    public void onDestroy() {
        // Teardown order: give up audio focus, stop polling, and only then stop and release the
        // player and clear the static field. After that the music stream is unmuted and AdsManager
        // is cleaned up.
        super.onDestroy();
        active = false;
        mAudioManager.abandonAudioFocus(this);
        mHandler.removeCallbacksAndMessages(null);
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        AdsManager.onDestroyAdManager();
    }


    /**
     * Buffering progress is not used; local raw resources are played.
     */
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }


    /**
     * Shows an exit dialog in place of the default back action, with a promoted app from BackInAds
     * and four actions. Minimise goes to the home screen and leaves playback running. Exit stops
     * and closes every activity of the task. Home stops and returns to the dashboard. The promo
     * opens the store page for the promoted package.
     */
    @Override
    public void onBackPressed() {
        final Dialog myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.exit_dialog);
        LinearLayout btn_minimise = myDialog.findViewById(R.id.btn_minimise),
                btn_exit = myDialog.findViewById(R.id.btn_exit),
                btn_home = myDialog.findViewById(R.id.btn_home),
                pub_btn = myDialog.findViewById(R.id.pub_btn);
        TextView app_name = myDialog.findViewById(R.id.ads_txt_id);
        ImageView app_icon = myDialog.findViewById(R.id.ads_img_id);
        BackInAds backInAds = new BackInAds();
        final songs_ads app = backInAds.getAd();
        app_name.setText(app.getApp_name());
        app_icon.setImageResource(app.getApp_icon_id());

        btn_minimise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user to the launcher without finishing, so this activity and its
                // player stay alive.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);
                myDialog.dismiss();
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewinds and pauses before finishAffinity closes this task's activities; the
                // player itself is released in onDestroy.
                StopAndExit(v);
                finishAffinity();
                myDialog.dismiss();
                finish();
            }
        });

        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(FavoriteActivity.this, dashboard.class);
                StopAndExit(v);
                myDialog.dismiss();
                startActivity(main);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });

        pub_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + app.getApp_packageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + app.getApp_packageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }
            }
        });


        Objects.requireNonNull(myDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }


    /**
     * Pauses and rewinds the player without releasing it, and resets the seek bar, the marquee and
     * the icon to their stopped look.
     */
    private void StopAndExit(View v) {
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        mp.pause();
        mp.seekTo(0);
        seekBar.setProgress(0);
        animator.end();
        RotationIcon.clearAnimation();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Tells AdsManager that the main screen is hidden, so showAds defers rather than shows.
        isActivityVisible = false;
        AdsManager.isMainVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityVisible = true;
        AdsManager.isMainVisible = true;
        // An ad that could not be shown while the screen was away is shown now. forceClick skips
        // the delay countdown.
        if (AdsManager.isShowIntAfterLoad) {
            showAds(true);
        }
    }

    /**
     * Maps 0, 1 and 2 to off, shuffle and repeat-one, shows a toast naming the mode, and sets the
     * button's image level to the same index.
     */
    private void initPlayMode(int index) {
        switch (index) {
            case 0:
                playMode = "off";
                StyleableToast.makeText(context, getString(R.string.mode_loop), Toast.LENGTH_SHORT, R.style.stylablewhitetoast).show();
                break;
            case 1:
                playMode = "repeat_random";
                StyleableToast.makeText(context, getString(R.string.mode_shuffle), Toast.LENGTH_SHORT, R.style.stylablewhitetoast).show();
                break;
            case 2:
                playMode = "repeat_one";
                StyleableToast.makeText(context, getString(R.string.mode_one), Toast.LENGTH_SHORT, R.style.stylablewhitetoast).show();
                break;
        }
        btn_loop_shuffle.setImageLevel(index);
    }

    /**
     * Mode 1 hides the scrolling title, shows the action bar that holds the search view, and sets
     * image level 1. Mode 0 reverses this but returns before setImageLevel; its icon is swapped by
     * setImageResource.
     */
    private void initsearchMode(int index) {
        switch (index) {
            case 0:
                TitleAnimation.setVisibility(View.VISIBLE);
                Objects.requireNonNull(getSupportActionBar()).hide();
                btn_search.setImageResource(R.drawable.ic_search);
                StyleableToast.makeText(context, getString(R.string.mode_unsearch), Toast.LENGTH_SHORT, R.style.stylablewhitetoast).show();
                return;
            case 1:
                TitleAnimation.setVisibility(View.GONE);
                Objects.requireNonNull(getSupportActionBar()).show();
                btn_search.setImageResource(R.drawable.ic_search_fill);
                StyleableToast.makeText(context, getString(R.string.mode_search), Toast.LENGTH_SHORT, R.style.stylablewhitetoast).show();
                break;
        }
        btn_search.setImageLevel(index);
    }

    /**
     * Changes the volume of the current player right away and records isMute, so applyMute carries
     * the state to the players that Play creates later. Like search mode, case 0 returns before
     * setImageLevel.
     */
    private void initMuteMode(int index) {
        switch (index) {
            case 0:
                mp.setVolume(1, 1);
                btn_mute.setImageResource(R.drawable.ic_unmute);
                isMute = false;
                return;
            case 1:
                mp.setVolume(0, 0);
                btn_mute.setImageResource(R.drawable.ic_mute);
                isMute = true;
                break;
        }
        btn_mute.setImageLevel(index);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus gains are positive constants and losses are negative ones (loss, transient loss,
        // can-duck). A gain resumes only when the user had not paused. A loss pauses without
        // setting ispause, so the next gain resumes.
        if (focusChange > 0 && !ispause) {
            play(playbackView);
        } else {
            animator.pause();
            RotationIcon.clearAnimation();
            btn_play.setVisibility(View.VISIBLE);
            btn_pause.setVisibility(View.GONE);
            mp.pause();
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Forwards the completed player to goNextSong, which releases it and starts the next song.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        goNextSong(mp);
    }

    @SuppressLint("NonConstantResourceId")
    public void play(View v) {
        ispause = false;
        if(isStopped){
            TitleAnimation.setVisibility(View.VISIBLE);
            isStopped =false;
            animator.start();
        }
        animator.resume();
        RotationIcon.setImageResource(R.drawable.icon2);
        RotationIcon.startAnimation(rotate);
        btn_pause.setVisibility(View.VISIBLE);
        btn_play.setVisibility(View.GONE);
        mp.start();
        mHandler.postDelayed(mRunnable, 10);
    }

    @SuppressLint("NonConstantResourceId")
    public void pause(View v) {
        ispause = true;
        animator.pause();
        RotationIcon.clearAnimation();
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        mp.pause();
        mHandler.removeCallbacksAndMessages(null);
        if (iscompleted) showAds(false);

    }

    @SuppressLint("NonConstantResourceId")
    public void stop(View v) {
        // A user stop, like a pause, keeps a later audio focus gain from resuming playback.
        ispause = true;
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        mp.pause();
        mp.seekTo(0);
        seekBar.setProgress(0);
        TitleAnimation.setVisibility(View.GONE);
        isStopped = true;
        RotationIcon.clearAnimation();
        animator.end();
        RotationIcon.setImageResource(R.drawable.icon2_stop);
        if (iscompleted) showAds(false);
    }

    /**
     * Shows the ringtone dialog in one of four states. Below API 23 (M) the three type buttons
     * appear at once. With storage access and permission to write system settings they also appear
     * at once. With storage access but no settings permission, a step-2 screen opens the app's
     * write-settings page. Without storage access, a step-1 screen asks for it.
     */
    public void SetRingTone(View v) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.ringtone_dialog);
        TextView title = dialog.findViewById(R.id.txt_ringtone);
        LinearLayout tonetype = dialog.findViewById(R.id.tonetype);
        LinearLayout ringbtngroup2 = dialog.findViewById(R.id.ringbtngroup2);
        LinearLayout btn_permission = dialog.findViewById(R.id.btn_permission);
        LinearLayout Btncall = dialog.findViewById(R.id.btncall);
        LinearLayout Btnnotf = dialog.findViewById(R.id.btnnotif);
        LinearLayout Btnalarm = dialog.findViewById(R.id.btnalarm);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);


        // The cancel and confirm buttons both only close the dialog; the choice is made by the
        // type buttons.
        dialog.findViewById(R.id.btn_undonering).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_donering).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            title.setText("إختر نوعية النغمة التي تريد وضعها ");
            btn_permission.setVisibility(View.GONE);
            dialog.show();
            // Each type button sets the current song for that RingtoneManager type, closes the
            // dialog and then tries to show an interstitial.
            Btncall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRingtone(RingtoneManager.TYPE_RINGTONE);
                    dialog.dismiss();
                    showAds(false);
                }
            });
            Btnnotf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setRingtone(RingtoneManager.TYPE_NOTIFICATION);
                    dialog.dismiss();
                    showAds(false);
                }
            });
            Btnalarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setRingtone(RingtoneManager.TYPE_ALARM);
                    dialog.dismiss();
                    showAds(false);
                }
            });

        } else if (checkPermission()) {
            // Changing a default ringtone needs the write-settings permission from API 23, which
            // is a separate grant from storage access.
            if (Settings.System.canWrite(this)) {
                title.setText("إختر نوعية النغمة التي تريد وضعها ");
                btn_permission.setVisibility(View.GONE);
                dialog.show();
                Btncall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRingtone(RingtoneManager.TYPE_RINGTONE);
                        dialog.dismiss();
                        showAds(false);
                    }
                });
                Btnnotf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setRingtone(RingtoneManager.TYPE_NOTIFICATION);
                        dialog.dismiss();
                        showAds(false);
                    }
                });
                Btnalarm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setRingtone(RingtoneManager.TYPE_ALARM);
                        dialog.dismiss();
                        showAds(false);
                    }
                });
            } else {
                title.setText("الخطوة 2 من 2 : الآن يجب عليك السماح للتطبيق بتغير نغمات الهاتف");
                tonetype.setVisibility(View.GONE);
                ringbtngroup2.setVisibility(View.GONE);
                dialog.show();
                btn_permission.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the system write-settings page for this package. The dialog
                        // closes, and the user has to open it again after granting.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        startActivity(intent.setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        dialog.dismiss();
                    }
                });
            }
        } else {
            title.setText("الخطوة 1 من 2 : قبل المواصلة يجب عليك الموافقة على حفظ النغمة في ذاكرة الجهاز");
            tonetype.setVisibility(View.GONE);
            ringbtngroup2.setVisibility(View.GONE);
            dialog.show();
            btn_permission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPermission();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * From API 30 (R) this checks all-files access; before that it checks the
     * WRITE_EXTERNAL_STORAGE runtime permission.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int readCheck = ContextCompat.checkSelfPermission(FavoriteActivity.this, WRITE_EXTERNAL_STORAGE);
            return readCheck == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * From R, without all-files access, opens that settings page for this package, or the general
     * page if the first intent fails. On every version it then requests WRITE_EXTERNAL_STORAGE
     * with request code 1, and adds an explanatory toast when Android says a rationale should be
     * shown.
     */
    public void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(String.format("package:%s", getPackageName())));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    startActivity(intent);
                }
            }
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 1);
            StyleableToast.makeText(getBaseContext(), "الرجاء تفعيل إذن إمكانية تغيير النغمة من خلال تطبيقنا في الإعدادات التي ستظهر الآن", Toast.LENGTH_LONG, R.style.stylableredtoast).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Deletes every entry in the ringtoness folder on external storage, so only the copy that
     * setRingtone writes next stays there.
     */
    public static void deleteFiles() {
        String RingTonesDirectory = Environment.getExternalStorageDirectory() + "/ringtoness";
        File myDir = new File(RingTonesDirectory);
        if (myDir.isDirectory()) {
            String[] children = myDir.list();
            for (String child : children) {
                new File(myDir, child).delete();
            }
        }
    }

    /**
     * Writes the current song to external storage and makes it the default sound for tonetype.
     * Order: empty the folder, create the folder and an empty fName file, check that a song was
     * loaded, copy the raw resource into the file, insert a MediaStore audio row for it, and set
     * that row's URI as the default.
     */
    public void setRingtone(int tonetype) {
        deleteFiles();
        String RingTonesDirectory = Environment.getExternalStorageDirectory() + "/ringtoness";
        File myFile = new File(RingTonesDirectory, fName);
        if (!Objects.requireNonNull(myFile.getParentFile()).exists()) {
            myFile.getParentFile().mkdirs();
        }
        if (!myFile.exists()) {
            try {
                myFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // resourcePath is set by Play, so it is null only before any song has been loaded.
        if(resourcePath == null) {
            StyleableToast.makeText(getBaseContext(), "الرجاء الضغط على الأغنية التي تريد تفعيلها كنغمة", Toast.LENGTH_LONG, R.style.stylableredtoast).show();
            return;
        }


        // Reads the same android.resource URI that Play gave the player, opened read-only through
        // the content resolver.
        Uri songUri = Uri.parse(resourcePath);
        ContentResolver contentResolver = getContentResolver();
        AssetFileDescriptor soundFile = null;

        try {
            soundFile = contentResolver.openAssetFileDescriptor(songUri, "r");
        } catch (FileNotFoundException ignored) {
        }

        try {
            // Copies the raw resource into the external file in 1 KB chunks.
            // Closing the input stream also closes the asset's descriptor.
            byte[] buf = new byte[1024];
            try (FileInputStream fis = soundFile.createInputStream();
                 FileOutputStream fos = new FileOutputStream(myFile)) {
                int len;
                while ((len = fis.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The row points at the copied file's absolute path, with SongName as its title and the
        // app name as its artist. Its size is read after the copy, so it is the written length. It
        // is flagged as ringtone, notification and alarm, and not as music.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, myFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, SongName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
        values.put(MediaStore.MediaColumns.SIZE, myFile.length());
        values.put(MediaStore.MediaColumns.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        try {
            // Picks the audio collection for the file's path before inserting. Any failure,
            // including a null URI, falls to the catch block and its toasts instead of reaching
            // the caller.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(myFile.getAbsolutePath());
            Uri newUri = contentResolver.insert(Objects.requireNonNull(uri), values);
            RingtoneManager.setActualDefaultRingtoneUri(getBaseContext(), tonetype, newUri);
            StyleableToast.makeText(context, "تم وضع النغمة بنجاح", Toast.LENGTH_LONG, R.style.stylablegreentoast).show();
        } catch (Throwable t) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            StyleableToast.makeText(getBaseContext(), "لم نتمكن من وضع النغمة . حاول مرة أخرى", Toast.LENGTH_LONG, R.style.stylableredtoast).show();
        }
    }
}
