/*
 * Runs a single-screen music player over the app's bundled raw tracks, and it also drives ad
 * display, GDPR consent, review prompts and setting a track as a system ringtone. A song pick, a
 * next or previous tap, or a track's completion all tear down the current MediaPlayer and call
 * Play with a 1-based Index, which rebuilds the player from the raw resource "m" plus that index
 * and starts a 10 ms loop that refreshes the seek bar and time labels. The activity shares state
 * through AdsManager's static flags and callbacks, so interstitial timing and the countdown banner
 * depend on the visibility flags set in onResume and onPause. SongService is started and stopped
 * alongside playback, and serviceState keeps it from being started twice.
 */
package com.teldalor.nabsaif;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Network;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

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
 * Implements the player and audio focus listener interfaces itself, so the same instance answers
 * track completion, buffering updates and focus changes for the audio focus request made in
 * onCreate.
 */
public class MainActivity extends AppCompatActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {


    /**
     * Elapsed and total time labels, written as mm:ss by the refresh loop in Play through
     * getTimeString.
     */
    public TextView tv_song_current_duration, tv_song_total_duration;

    /**
     * Title of the current song, shown by the scrolling title and stored as TITLE when a ringtone
     * row is inserted into MediaStore.
     */
    public String SongName;
    private ImageButton btn_play, btn_pause, btn_loop_shuffle, btn_mute, btn_search;
    /**
     * Set true in onStart and false in onStop and onDestroy, and static so it can be read without
     * an instance of the activity.
     */
    static boolean active = false;
    /**
     * Both hold the android.resource URI of the current raw track, built in Play; resourcePath
     * feeds the ringtone copy and filename feeds MediaPlayer.create.
     */
    private String resourcePath, filename;
    FrameLayout TitleAnimation;
    ReviewInfo reviewInfo;
    private AudioManager mAudioManager;

    ImageView RotationIcon;
    RotateAnimation rotate;
    RecyclerView songsRecyclerview;
    SeekBar seekBar;
    View playbackView;

    /**
     * Drives only the interstitial timer (showAdTick), kept apart from mHandler so that cancelling
     * the playback refresh does not cancel ad timing.
     */
    private Handler handler;


    private ConsentInformation consentInformation;

    /**
     * Two copies of the title, laid side by side by the animator in ViewsInit to give a continuous
     * scroll.
     */
    TextView first, second;
    /**
     * Song titles from resources, in the same order as the raw files, so titles[k] names raw file
     * m(k+1).
     */
    public String[] titles;

    private AdView mAdView;

    /**
     * Repeating 0 to 1 value animator that moves the two title views; it is paused, resumed or
     * ended with playback.
     */
    private ValueAnimator animator;

    /**
     * Cycles 0, 1, 2 on each tap of the mode button and maps to playMode in initPlayMode.
     */
    int playModeIndex = 0;
    int searchModeIndex = 0;
    boolean isMute = false;
    /**
     * Banner that shows the countdown before an interstitial, made visible by the callback set in
     * setDelayView.
     */
    private TextView delayTxt;
    int muteModeIndex = 0;
    /**
     * Runs the seek bar refresh loop; Play replaces it with a new Handler, and callers clear the
     * old one with removeCallbacksAndMessages before that.
     */
    private Handler mHandler = new Handler();

    /**
     * Milliseconds to wait before each scheduled interstitial: 80 s first, then 75 s, 75 s, and
     * back to 80 s, as adIndex wraps after each finished ad.
     */
    int[] adDelays = {80000, 75000, 75000};
    private int adIndex = 0;
    boolean isActivityVisible = true;
    private PrefGDPR prefGDPR;

    LinearLayout container;


    /**
     * Current song, 1-based: it ranges from 1 to titles.length and is used as the raw resource
     * suffix and, minus one, as the titles index.
     */
    int Index = 1;

    /**
     * True while SongService has been started by this activity; it makes startService and
     * stopService run once per state change.
     */
    boolean serviceState = false;
    /**
     * One of "off" (sequential with wrap-around), "repeat_random" (shuffle) or "repeat_one"
     * (repeat the current song), set by initPlayMode.
     */
    String playMode = "off";

    ReviewManager manager;
    public MediaPlayer mp;
    private Runnable mRunnable;
    /**
     * Timer task that tries to show an interstitial; if it cannot, it sets isShowIntAfterLoad so
     * onResume shows the ad later.
     */
    private Runnable showAdTick;

    /**
     * Mixed list of songsItem rows and NativeAd objects, shared with PlaylistAdapter; native ads
     * are inserted into it in place when they load.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    Context context;
    PlaylistAdapter playlistAdapter;
    AdsManager adsManager;
    /**
     * Name of the ringtone copy on external storage, set by Play to "ringtoness" plus the index,
     * so song 3 is written as ringtoness3.
     */
    private String fName = "m1.ogg";
    /**
     * Set by stop; the next play or playlist pick sees it, shows the title again and restores the
     * playing icon.
     */
    public boolean isStopped = false;
    public boolean iscompleted = true;
    /**
     * True after a user pause or stop, which makes onAudioFocusChange ignore a focus gain instead
     * of resuming playback.
     */
    public boolean ispause = false;
    /**
     * Limits loadForm to one automatic retry after the consent form is dismissed without consent.
     */
    private boolean isLoadedSecondTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Consent is requested when it has never been applied or when an earlier check found a
        // form still needed; otherwise the stored answer is reused.
        prefGDPR = new PrefGDPR(this);
        if (prefGDPR.getIsAppliedConsent()) {
            if (prefGDPR.getIsNeedConsent())
                checkConsentMessage();
        } else {
            checkConsentMessage();
        }
        // A fresh unprepared player, which Play releases and replaces with one created from the
        // raw track, because it is not playing.
        mp = new MediaPlayer();

      Objects.requireNonNull(getSupportActionBar()).hide();
        handler = new Handler();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once here; later gains and losses reach onAudioFocusChange.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        context = this;


        mAdView = findViewById(R.id.adView);
        // One full turn every 20 s around the image centre, repeated forever.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(20000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        // Titles must be loaded before ViewsInit and Play, because SongName and the playlist rows
        // are read from them.
        titles = getResources().getStringArray(R.array.songsNames);
        ViewsInit();

        // Starts song 1 as soon as the screen opens, since Index starts at 1 and matches
        // titles[0].
        SongName = SetTitle(titles[0]);
        Play(Index);
        rateApp();
        // The native ad callback is installed before loadNtvAds is called, so ads that arrive from
        // this load find a listener.
        setOnNativeAdsLoaded();
        adsManager = new AdsManager();
        adsManager.loadNtvAds(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        initAds();

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 0 (search hidden) and 1 (search bar shown).
                searchModeIndex++;
                if (searchModeIndex > 1) {
                    searchModeIndex = 0;
                }
                initsearchMode(searchModeIndex);
            }
        });

        btn_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 0 (sound on) and 1 (muted); the new state is also applied to
                // every later player through applyMute.
                muteModeIndex++;
                if (muteModeIndex > 1) {
                    muteModeIndex = 0;
                }
                initMuteMode(muteModeIndex);
            }
        });


        btn_loop_shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playModeIndex++;
                if (playModeIndex > 2) {
                    playModeIndex = 0;
                }
                initPlayMode(playModeIndex);
            }
        });

        songsRecyclerview = findViewById(R.id.news_rv);
        container = findViewById(R.id.root);
        mRecyclerViewItems = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            String ind = String.valueOf(i + 1);
            // Each row gets the title, a 1-based label for display and the 0-based position that
            // the click handler turns back into Index.
            mRecyclerViewItems.add(new songsItem(titles[i], ind, i));
        }

        playlistAdapter = new PlaylistAdapter(this, mRecyclerViewItems, item -> {
            ispause = false;
            // Coming out of a stop, the hidden title and the stop icon are restored before the new
            // song starts.
            if (isStopped) {
                isStopped = false;
                RotationIcon.setImageResource(R.drawable.icon2);
                TitleAnimation.setVisibility(View.VISIBLE);
            }
            AdsManager.showAdsFrmClick(MainActivity.this);
            // The row's 0-based id plus one gives the 1-based index that Play and the raw resource
            // names use; for example, row 0 plays m1.
            Index = item.getSongID() + 1;
            SongName = item.getTitle();
            // The current player is stopped, reset and released before being replaced, so two
            // players never hold audio at once, and its refresh loop stops with it.
            mHandler.removeCallbacksAndMessages(null);
            mp.stop();
            mp.reset();
            mp.release();
            mp = new MediaPlayer();
            Play(Index);
        });
        songsRecyclerview.setAdapter(playlistAdapter);
        songsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Installs the countdown callback that AdsManager uses before showing an interstitial.
        setDelayView();
    }

    private void checkConsentMessage() {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // On a successful update the consent check is recorded as applied; a form that is
        // available is loaded and shown, and otherwise ads are set up at once.
        consentInformation.requestConsentInfoUpdate(this, params, () -> {
                    prefGDPR.setIsAppliedConsent(true);
                    if (consentInformation.isConsentFormAvailable()) {
                        prefGDPR.setIsNeedConsent(true);
                        loadForm();
                    } else {
                        prefGDPR.setIsNeedConsent(false);
                        initAds();
                    }
                },
                formError -> Log.d("consent", "formError is: " + formError.getMessage()));

    }

    private void loadForm() {
        UserMessagingPlatform.loadConsentForm(this, consentForm -> {
            // The form is shown only while consent is REQUIRED; any other status is stored as
            // needing no consent, so the next launch skips the check.
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                consentForm.show(this, formError -> {
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                        return;
                    } else if (isNetworkAvailable(this) && !isLoadedSecondTime) {
                        isLoadedSecondTime = true;
                        loadForm();
                    }
                });
            } else {
                prefGDPR.setIsNeedConsent(false);
            }
        }, formError -> {
        });
    }


    private void setDelayView() {

        // AdsManager runs this callback to show a three-second notice before an interstitial.
        AdsManager.onShowingDelayView = () -> {
            delayTxt.setVisibility(View.VISIBLE);
            delayTxt.setText(" Show Ad After 3 Seconds ");
            // The timer fires onTick about once a second and onFinish at 3 s; with l near 2999,
            // the text shows 2 seconds.
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long l) {
                    String strDesign = " Show Ad After " + l / 1000 + "seconds";
                    delayTxt.setText(strDesign);
                }

                @Override
                public void onFinish() {
                    delayTxt.setVisibility(View.GONE);
                    // Clearing the flag lets a later showAds call start a new countdown.
                    AdsManager.isShowingDelay = false;
                }
            }.start();
        };
    }

    private void initAds() {

        // The first interstitial is requested 25 s after setup.
        new Handler().postDelayed(() -> AdsManager.loadInterstitialAd(MainActivity.this), 25000);

        showAdTick = () -> {
            if (!showAds(false))
                AdsManager.isShowIntAfterLoad = true;
        };

        // With adIndex 0, the first try is 80 s after setup.
        handler.postDelayed(showAdTick, adDelays[adIndex]);

        // After an ad closes, the click counter is reset and the next delay in adDelays is used;
        // for example, after the third ad adIndex goes from 2 to 3, wraps to 0, and the next try
        // is in 80 s.
        AdsManager.onAdFinished = () -> {
            AdsManager.num_of_click = 0;
            adIndex += 1;
            if (adIndex >= adDelays.length)
                adIndex = 0;
            // hasCallbacks exists only from API 29, so older versions remove the task directly
            // inside a try block instead.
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
            // Any pending tick has been removed first, so only one countdown to the next ad is
            // queued.
            handler.postDelayed(showAdTick, adDelays[adIndex]);
        };

        // Lets AdsManager cancel the pending ad tick without rescheduling it.
        AdsManager.onRemoveCallBack = () -> {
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
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change in the search text filters the adapter's rows at once; submitting
                // does nothing extra.
                MainActivity.this.playlistAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Stores the title as the current song name and returns it, so the call can also be used as an
     * assignment.
     */
    public String SetTitle(String title) {

        this.SongName = title;
        return title;
    }



    private void setOnNativeAdsLoaded() {

        AdsManager.onNtvAdFinishLoaded = nativeAds -> {

            // An empty load leaves the playlist alone and also avoids a division by zero in the
            // step below.
            if (nativeAds.size() <= 0)
                return;

            // spread the native ads evenly through the playlist
            int step = (mRecyclerViewItems.size() / nativeAds.size()) + 1;
            int index = 0;
            for (int i = 0; i < nativeAds.size(); i++) {

                NativeAd item = nativeAds.get(i);
                mRecyclerViewItems.add(index, item);
                index = index + step;
            }

            // The whole list is rebound because several inserts happened at once.
            playlistAdapter.notifyDataSetChanged();
        };
    }


    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }


    private void rateApp() {

        RateApp.with(this)
                .setInstallDays(1)
                .setLaunchTimes(2)
                .setRemindInterval(1)
                .monitor();

        // The prompt waits 25 s after launch, and only when RateApp reports it is due and a
        // network is up.
        if (RateApp.with(this).shouldShowRateDialog() && isNetworkAvailable(getApplicationContext())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRateMessage();
                }
            }, 25000);
        }
    }


    private void showRateMessage() {
        manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            // A successful request launches the Play in-app review and resets the failure count;
            // each failure adds one, and from the fourth failure (a count above 3) the app's own
            // rating dialog is used instead.
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                reviewInfo = task.getResult();
                showPlayStoreRateMessage();
                RateApp.with(this).clearStoreMsgTimes();

            } else {
                RateApp.with(this).setNotLoadedStoreMsg();
                int times = RateApp.with(this).getNotLoadedStoreMsgTimes();
                if (times > 3) {
                    showLocalRateMessage();
                }
            }
        });
    }


    private void showPlayStoreRateMessage() {
        // The review flow is launched only while the activity is in front, because it needs the
        // visible activity.
        if (isActivityVisible) {
            RateApp.with(getApplication()).setRemindInterval(3).remindMeLater();
            Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
            flow.addOnCompleteListener(task1 -> {
            });
        }

    }


    private void showLocalRateMessage() {

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.rating_dialog);

        final View btn_submit = dialog.findViewById(R.id.btn_submit);
        final View btn_remindMe = dialog.findViewById(R.id.btn_remindMe);
        final ImageView Btn_exit_rate = dialog.findViewById(R.id.Btn_exit_rate);

        // Opens the store app page for this package; if no app handles the market URI, it falls
        // back to the web page with the same id.
        btn_submit.setOnClickListener(v -> {
            RateApp.with(getApplication()).setAgreeShowDialog(false);

            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // A reminder keeps the dialog allowed and closes it, while submitting marks it as no
        // longer to be shown.
        btn_remindMe.setOnClickListener(v -> {
            RateApp.with(getApplication()).remindMeLater();
            RateApp.with(getApplication()).setAgreeShowDialog(true);
            dialog.cancel();

        });

        Btn_exit_rate.setOnClickListener(view -> dialog.cancel());

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }


    private void Play(int Index) {

        // The disc icon spins while a song plays; pause and stop clear this animation.
        this.RotationIcon.startAnimation(this.rotate);
        fName = "ringtoness" + Index;
        // Index 3 gives the raw resource m3 under this package, which both fields hold.
        resourcePath = "android.resource://" + getPackageName() + "/raw/m"+Index;
        filename = "android.resource://" + getPackageName() + "/raw/m"+Index;

        TitleAnimation(SongName);
        if (mp != null) {
            // Callers pass a new, idle player, so the usual path releases it and creates a
            // prepared one from the resource; an already playing player is left as it is.
            if (!mp.isPlaying()) {
                mp.release();
                mp = MediaPlayer.create(getApplicationContext(), Uri.parse(filename));
                // Mute state is reapplied to each new player, because volume belongs to the player
                // instance.
                applyMute();
                mp.start();
            }
        }
        btn_pause.setVisibility(View.VISIBLE);
        btn_play.setVisibility(View.GONE);


        // A new Handler is created for every song, so the earlier loop must already have been
        // cancelled by the caller.
        mHandler = new Handler();
        //Make sure you update Seekbar on UI thread
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mp != null) {
                    // The seek bar's maximum is the track length in ms, so progress values and
                    // seekTo positions use the same unit.
                    int mDuration = mp.getDuration();
                    seekBar.setMax(mDuration);
                    int mCurrentPosition = mp.getCurrentPosition();
                    seekBar.setProgress(mCurrentPosition);
                    tv_song_current_duration.setText(getTimeString(mCurrentPosition));
                    tv_song_total_duration.setText(getTimeString(mDuration));
                    // The completion listener is attached on every tick to whichever player mp
                    // holds, so a player that replaced the earlier one still advances to the next
                    // song.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer player) {
                            goNextSong(mp);
                        }
                    });

                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Only drags by the user seek; progress set by this loop does not feed
                            // back into the player.
                            if (mp != null && fromUser) {
                                mp.seekTo(progress);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                }

                // The loop reposts itself every 10 ms until mHandler's queue is cleared by pause,
                // stop, a song change or stopService.
                mHandler.postDelayed(this, 10);
            }
        };
        mRunnable.run();
        // The loop is already running, so startService only needs to start the service when it is
        // not running.
        startService();

    }


    /**
     * Sets the same text on both views and restarts the scroll from the start.
     */
    private void TitleAnimation(String SName) {
        first.setText(String.valueOf(SName));
        second.setText(String.valueOf(SName));
        this.animator.start();
    }


    public String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();
        // The hour part is dropped: 3,725,000 ms gives 125,000 ms within the hour and 5,000 ms
        // within the minute, printed as 02:05.
        long millisOfHour = millis % (1000 * 60 * 60);
        long millisOfMinute = millisOfHour % (1000 * 60);

        buf
                .append(String.format("%02d", millisOfHour / (1000 * 60)))
                .append(":")
                .append(String.format("%02d", millisOfMinute / 1000));

        return buf.toString();
    }

    public void applyMute() {
        // Volume is 0 on both channels while muted and full (1) otherwise.
        if (isMute)
            mp.setVolume(0, 0);
        else
            mp.setVolume(1, 1);

    }


    public void startService() {

        if (!serviceState) {
            serviceState = true;
            mHandler.postDelayed(mRunnable, 10);
            // Up to API 29 the service is started as a foreground service; from API 30 a plain
            // start is used.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                ContextCompat.startForegroundService(this, new Intent(this, SongService.class));
            } else {
                startService(new Intent(MainActivity.this, SongService.class));
            }
        }

    }


    public void stopService() {

        // Playback refresh callbacks are cleared together with stopping the service.
        if (serviceState) {
            serviceState = false;
            Intent serviceIntent = new Intent(this, SongService.class);
            mHandler.removeCallbacksAndMessages(null);
            stopService(serviceIntent);
        }
    }


    public void goPreviousSong() {

        // Shuffle draws from 1 to titles.length with nextInt(titles.length) + 1, and only a draw
        // different from Index is used.
        if (playMode.equals("repeat_random")) {
            Random rand = new Random();
            int randomNum = rand.nextInt(titles.length) + 1;
            if (randomNum != Index)
                Index = randomNum;

        } else if (playMode.equals("off")) {
            // Sequential mode steps back and wraps from song 1 to the last song; in repeat_one
            // Index is unchanged and the current song restarts.
            Index--;
            if (Index < 1) {
                Index = titles.length;
            }
        }
        // The old player is stopped and released before the new one is made, and its refresh loop
        // is cancelled first so no tick reads a released player.
        mHandler.removeCallbacksAndMessages(null);
        mp.stop();
        mp.reset();
        mp.release();
        mp = new MediaPlayer();
        SongName = Set_Title(Index);
        Play(Index);

    }


    public void goNextSong(MediaPlayer player) {

        if (playMode.equals("repeat_random")) {
            // Shuffle draws any index from 1 to titles.length except the current one.
            Index = random(1, titles.length, Index);
        } else if (playMode.equals("off")) {
            // Sequential mode wraps from the last song to the first; with 20 titles, 20 becomes
            // 21, which equals length + 1, and resets to 1.
            Index++;
            if (Index == titles.length + 1) {
                Index = 1;
            }
        } else if (playMode.equals("repeat_one")) {
            // keep the current song
        }

        mHandler.removeCallbacksAndMessages(null);
        // The player that finished, or the current one for a button tap, is released; mp then gets
        // a new idle player that Play replaces.
        player.stop();
        player.reset();
        player.release();
        mp = new MediaPlayer();
        SongName = Set_Title(Index);
        Play(Index);

    }


    /**
     * Turns the 1-based index into a title; SongIndex 1 reads titles[0].
     */
    private String Set_Title(int SongIndex) {
        SongName = titles[SongIndex - 1];
        return SongName;

    }


    /**
     * Returns a whole number from min to max inclusive that differs from except_, drawing again on
     * a match; with min 1 and max 10, Math.random() times 10 plus 1 lies in [1, 11) and casts to 1
     * through 10.
     */
    private int random(int min, int max, int except_) {
        int drawn = 1;
        boolean drawing = true;
        while (drawing) {
            drawn = (int) ((Math.random() * (max - min + 1)) + min);
            if (drawn != except_) {
                drawing = false;
                break;
            }
        }
        return drawn;
    }


    private void ViewsInit() {
        seekBar = findViewById(R.id.seekbar);
        delayTxt = findViewById(R.id.delayTxt);
        first = findViewById(R.id.first);
        second = findViewById(R.id.second);
        tv_song_current_duration = findViewById(R.id.tv_song_current_duration);
        tv_song_total_duration = findViewById(R.id.total_duration);
        btn_loop_shuffle = findViewById(R.id.iv_mode);
        // Image level 0 matches the starting value of each mode index.
        btn_loop_shuffle.setImageLevel(0);

        btn_mute = findViewById(R.id.btn_mute);
        btn_mute.setImageLevel(0);

        btn_search = findViewById(R.id.btn_search);
        btn_search.setImageLevel(0);

        btn_pause = findViewById(R.id.btn_pause);
        btn_play = findViewById(R.id.btn_play);
        // The screen starts with play shown and pause hidden; Play swaps them when the first song
        // starts.
        btn_play.setVisibility(View.VISIBLE);
        RotationIcon = findViewById(R.id.rotatingImage);
        btn_pause.setVisibility(View.GONE);
        TitleAnimation = findViewById(R.id.TitleAnimation);


        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(15000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value runs 0 to 1 every 15 s; with a width of 300 and a value of 0.5, first
                // sits at 150 and second at -150, one width to its left, so the text wraps around.
                float value = (float) animation.getAnimatedValue();
                float width = first.getWidth();
                float translationX = width * value;

                first.setTranslationX(translationX);
                second.setTranslationX(translationX - width);
            }
        });
    }


    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as no network.
        if (context == null) {
            return false;
        }
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conn != null) {

            // From API 29 a network counts when it has a cellular, Wi-Fi or Ethernet transport;
            // older versions use the deprecated NetworkInfo connected state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                Network network = conn.getActiveNetwork();
                NetworkCapabilities capabilities = conn.getNetworkCapabilities(network);
                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {

                    return true;
                }


            } else {
                try {
                    NetworkInfo activeInfo = conn.getActiveNetworkInfo();
                    if (activeInfo != null && activeInfo.isConnected()) {
                        Log.i("update_statut", "Network is available : true");
                        return true;
                    }
                } catch (Exception e) {
                    Log.i("update_statut", "" + e.getMessage());
                }
            }

        }
        // Every path that did not return true ends here and reports no network.
        Log.i("update_statut", "Network is available : FALSE ");
        return false;
    }


    /**
     * Returns true when an interstitial is loaded and this screen is visible, whether the ad is
     * shown now or after the countdown; force skips the countdown.
     */
    public boolean showAds(boolean force) {

        boolean flag = false;

        if (AdsManager.interstitial != null) {

            if (AdsManager.isMainVisible) {

                // With the delay enabled, the countdown is started and the ad follows 3.5 s later;
                // isShowingDelay keeps a second call from starting another countdown.
                if (!force && AdsManager.isDelayEn) {
                    if (!AdsManager.isShowingDelay) {

                        AdsManager.isShowingDelay = true;
                        AdsManager.showDelayBeforeAd();

                        new Handler().postDelayed(() -> {
                            AdsManager.isShowingDelay = false;
                            // If the user has left during the countdown, the ad is kept for
                            // onResume instead of being shown.
                            if (AdsManager.isMainVisible) {
                                AdsManager.isShowIntAfterLoad = false;
                                AdsManager.showInterstitialAd(MainActivity.this);
                                AdsManager.num_of_click = 0;
                            } else {
                                AdsManager.isShowIntAfterLoad = true;
                            }

                        }, 3500);
                    }

                } else {
                    AdsManager.isShowIntAfterLoad = false;
                    AdsManager.showInterstitialAd(MainActivity.this);
                    AdsManager.num_of_click = 0;
                }
                // Also true when a countdown is already running, so the caller does not mark the
                // ad as pending.
                flag = true;
            }
        } else {

            // Without a loaded ad, a load is started when online and the tick is rescheduled: the
            // queue is cleared, then after 1 s the tick is set for 50 s later.
            if (isNetworkAvailable(this))
                AdsManager.loadInterstitialAd(this);

            handler.removeCallbacks(showAdTick);
            handler.removeCallbacks(null);

            new Handler().postDelayed(()
                    -> handler.postDelayed(showAdTick, 50000), 1000);
        }

        return flag;
    }


    /**
     * Shared click handler for the previous and next buttons; both restore the playing icon and
     * title and clear the pause flag first.
     */
    public void controlClick(View v) {

        ispause = false;
        int id = v.getId();
        RotationIcon.setImageResource(R.drawable.icon2);
        TitleAnimation.setVisibility(View.VISIBLE);

        if (id == R.id.btn_previous) {
            this.goPreviousSong();

        } else if (id == R.id.btn_next) {
            this.goNextSong(mp);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service, audio focus and player are released in that order; the player is stopped
        // only if it is playing and then set to null.
        MainActivity.this.stopService();
        MainActivity.active = false;
        mAudioManager.abandonAudioFocus(this);
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
        // The music stream is unmuted on exit.
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        AdsManager.onDestroyAdManager();
    }


    @Override
    public void onBackPressed() {

        final Dialog myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.exit_dialog);
        LinearLayout minimise = myDialog.findViewById(R.id.btn_minimise);
        LinearLayout exit = myDialog.findViewById(R.id.btn_exit);
        LinearLayout musicHome = myDialog.findViewById(R.id.btn_home);
        LinearLayout publish = myDialog.findViewById(R.id.pub_btn);
        TextView ads_txt_id = myDialog.findViewById(R.id.ads_txt_id);
        ImageView ads_img_id = myDialog.findViewById(R.id.ads_img_id);

        // Fills the promoted entry in the exit dialog from BackInAds; its package name is used by
        // the publish button below.
        BackInAds backInAds = new BackInAds();
        songs_ads ad =backInAds.getAd();
        ads_txt_id.setText(ad.getApp_name());
        ads_img_id.setImageResource(ad.getApp_icon_id());

        minimise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Minimise sends the user to the home screen and leaves playback and the service
                // running.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                MainActivity.this.startActivity(startMain);
                myDialog.dismiss();

            }
        });

        exit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Exit rewinds, stops the service, then closes every activity in this task.
                MainActivity.this.StopAndExit(view);
                MainActivity.this.finishAffinity();
                myDialog.dismiss();
                finish();
            }
        });

        musicHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Rewinds and stops playback before going to the dashboard screen, then closes
                // this one with a fade.
                Intent intent = new Intent(MainActivity.this, dashboard.class);
                MainActivity.this.StopAndExit(view);
                myDialog.dismiss();
                MainActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });


        String pkgName = ad.getApp_packageName();
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Uri uri = Uri.parse("market://details?id=" + pkgName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    MainActivity.this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    MainActivity.this.startActivity(goToMarket);
                }
            }
        });

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }


    /**
     * Resumes the current player from its position, which is 0 after a stop; the view argument is
     * not read.
     */
    public void play(View view) {
        ispause = false;
        // After a stop the animator was ended, so it is started again; after a pause, resume
        // continues it.
        if (isStopped) {
            isStopped = false;
            TitleAnimation.setVisibility(View.VISIBLE);
            animator.start();
        }
        animator.resume();
        RotationIcon.setImageResource(R.drawable.icon2);
        this.RotationIcon.startAnimation(this.rotate);
        btn_pause.setVisibility(View.VISIBLE);
        btn_play.setVisibility(View.GONE);
        mp.start();
        // The refresh loop cancelled by pause or stop is restarted here.
        mHandler.postDelayed(mRunnable, 10);
        startService();
    }


    /**
     * This rewinds and stops the service without touching ispause or isStopped.
     */
    private void StopAndExit(View v) {
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        mp.pause();
        mp.seekTo(0);
        seekBar.setProgress(0);
        animator.end();
        RotationIcon.clearAnimation();
        stopService();
    }


    public void pause(View view) {
        ispause = true;
        // Pausing freezes the title scroll where it is and stops the disc spin and the refresh
        // loop.
        animator.pause();
        RotationIcon.clearAnimation();
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        mp.pause();
        mHandler.removeCallbacksAndMessages(null);
        // An interstitial may be offered on pause while iscompleted is true.
        if (iscompleted)
            showAds(false);
    }


    /**
     * Stop rewinds to 0 and sets isStopped so the next play or song pick restores the title and
     * icon.
     */
    public void stop(View view) {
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
        if (iscompleted)
            showAds(false);
        stopService();
    }


    /**
     * Shows a ringtone dialog in one of three states: choose a tone type, step 2 to open the
     * write-settings page, or step 1 to grant storage access.
     */
    public void SetRingTone(View view) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.ringtone_dialog);
        TextView txt_ringtone = dialog.findViewById(R.id.txt_ringtone);
        LinearLayout tonetype = dialog.findViewById(R.id.tonetype);
        LinearLayout ringbtngroup2 = dialog.findViewById(R.id.ringbtngroup2);
        LinearLayout btn_permission = dialog.findViewById(R.id.btn_permission);
        LinearLayout btncall = dialog.findViewById(R.id.btncall);
        LinearLayout btnnotif = dialog.findViewById(R.id.btnnotif);
        LinearLayout btnalarm = dialog.findViewById(R.id.btnalarm);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        dialog.findViewById(R.id.btn_undonering).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_donering).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Before API 23 neither permission check applies, so the type buttons are shown directly
        // (else branch below).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                // Both storage access and the right to change system settings are needed before a
                // tone can be set.
                if (Settings.System.canWrite(this)) {
                    txt_ringtone.setText("إختر نوعية النغمة التي تريد وضعها ");
                    btn_permission.setVisibility(View.GONE);
                    dialog.show();
                    btncall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setRingtone(RingtoneManager.TYPE_RINGTONE);
                            dialog.dismiss();
                            showAds(false);
                        }
                    });

                    btnnotif.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setRingtone(RingtoneManager.TYPE_NOTIFICATION);
                            dialog.dismiss();
                            showAds(false);
                        }
                    });

                    btnalarm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setRingtone(RingtoneManager.TYPE_ALARM);
                            dialog.dismiss();
                            showAds(false);
                        }
                    });
                } else {
                    txt_ringtone.setText("الخطوة 2 من 2 : الآن يجب عليك السماح للتطبيق بتغير نغمات الهاتف");
                    tonetype.setVisibility(View.GONE);
                    ringbtngroup2.setVisibility(View.GONE);
                    dialog.show();
                    btn_permission.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            // Opens the write-settings page for this package in a new task.
                            MainActivity.this.startActivity(intent.setData(Uri.parse("package:" + MainActivity.this.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                txt_ringtone.setText("الخطوة 1 من 2 : قبل المواصلة يجب عليك الموافقة على حفظ النغمة في ذاكرة الجهاز");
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
        } else {
            txt_ringtone.setText("إختر نوعية النغمة التي تريد وضعها ");
            btn_permission.setVisibility(View.GONE);
            dialog.show();
            btncall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRingtone(RingtoneManager.TYPE_RINGTONE);
                    dialog.dismiss();
                    showAds(false);
                }
            });
            btnnotif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRingtone(RingtoneManager.TYPE_NOTIFICATION);
                    dialog.dismiss();
                    showAds(false);

                }
            });
            btnalarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRingtone(RingtoneManager.TYPE_ALARM);
                    dialog.dismiss();
                    showAds(false);

                }
            });
        }

    }


    private boolean checkPermission() {
        // From API 30 storage access means all-files access; before that it is the
        // WRITE_EXTERNAL_STORAGE runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            return write == PackageManager.PERMISSION_GRANTED;
        }
    }


    public void requestPermission() {
        // Android is 11 (R) or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // Opens the all-files access page for this package; if that intent fails, the
                // general all-files access page is opened.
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
        // The storage permission is requested in both branches; when a rationale is due, a toast
        // also explains the settings step.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            StyleableToast.makeText(getBaseContext(), "الرجاء تفعيل إذن إمكانية تغيير النغمة من خلال تطبيقنا في الإعدادات التي ستظهر الآن", Toast.LENGTH_LONG, R.style.stylableredtoast).show();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    /**
     * Empties the ringtoness folder on external storage so that only one ringtone copy is kept;
     * subfolders are not walked.
     */
    public static void deleteFiles() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/ringtoness");
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }


    public void setRingtone(int RingtoneType) {

        // Clearing the folder first means the copy below replaces any earlier ringtone file.
        deleteFiles();
        File f = new File(Environment.getExternalStorageDirectory() + "/ringtoness", fName);
        if (!Objects.requireNonNull(f.getParentFile()).exists()) {
            f.getParentFile().mkdirs();
        }
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //Write content to file
        if (resourcePath == null) {
            StyleableToast.makeText(getBaseContext(), "الرجاء الضغط على الأغنية التي تريد تفعيلها كنغمة", Toast.LENGTH_LONG, R.style.stylableredtoast).show();
            return;


        }
        Uri songUri = Uri.parse(resourcePath);


        ContentResolver resolver = getContentResolver();
        AssetFileDescriptor soundFile = null;


        try {
            soundFile = resolver.openAssetFileDescriptor(songUri, "r");
        } catch (FileNotFoundException e) {
        }
        try {
            byte[] readData = new byte[1024];
            // The raw resource is copied in 1 KB chunks. read returns -1 at the end of the stream.
            // Closing the input stream also closes the asset's descriptor.
            try (FileInputStream fis = soundFile.createInputStream();
                 FileOutputStream fos = new FileOutputStream(f)) {
                int i = fis.read(readData);

                while (i != -1) {
                    fos.write(readData, 0, i);
                    i = fis.read(readData);
                }
            }
        } catch (IOException io) {
            io.printStackTrace();
        }


        ContentValues values = new ContentValues();
        // The row points MediaStore at the copied file and flags it as a ringtone, notification
        // and alarm sound, but not music.
        values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, SongName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
        values.put(MediaStore.MediaColumns.SIZE, f.length());
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
        try {
            // insert returns the new row's URI, which becomes the default for the chosen type:
            // call ringtone, notification or alarm.
            RingtoneManager.setActualDefaultRingtoneUri(getBaseContext(), RingtoneType, resolver.insert(uri, values));
            StyleableToast.makeText(context, "تم وضع النغمة بنجاح", Toast.LENGTH_LONG, R.style.stylablegreentoast).show();
        } catch (Throwable e) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            StyleableToast.makeText(getBaseContext(), "لم نتمكن من وضع النغمة . حاول مرة أخرى", Toast.LENGTH_LONG, R.style.stylableredtoast).show();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both flags stop ads from being shown while the screen is not in front.
        isActivityVisible = false;
        AdsManager.isMainVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.isMainVisible = true;
        isActivityVisible = true;
        // An ad that could not be shown while away is shown on return with force, which skips the
        // countdown.
        if (AdsManager.isShowIntAfterLoad)
            showAds(true);
    }


    private void initsearchMode(int searchIndex) {
        switch (searchIndex) {
            // Case 0 hides the action bar search and shows the scrolling title again; it returns
            // before the image level line, so only case 1 sets the level.
            case 0:
                TitleAnimation.setVisibility(View.VISIBLE);
                Objects.requireNonNull(getSupportActionBar()).hide();
                btn_search.setImageResource(R.drawable.ic_search);
                StyleableToast.makeText(context, getString(R.string.mode_unsearch), Toast.LENGTH_SHORT, R.style.stylablewhitetoast).show();
                return;
            case 1:
                TitleAnimation.setVisibility(View.GONE);
                // The options menu holding the SearchView lives in the action bar, so showing the
                // bar reveals the search box.
                Objects.requireNonNull(getSupportActionBar()).show();
                btn_search.setImageResource(R.drawable.ic_search_fill);
                StyleableToast.makeText(context, getString(R.string.mode_search), Toast.LENGTH_SHORT, R.style.stylablewhitetoast).show();
                break;

        }

        btn_search.setImageLevel(searchIndex);
    }


    private void initPlayMode(int playIndex) {
        // The mode string is read by goNextSong and goPreviousSong; any other index leaves
        // playMode unchanged but still sets the image level.
        switch (playIndex) {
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

        btn_loop_shuffle.setImageLevel(playIndex);
    }


    private void initMuteMode(int muteIndex) {
        switch (muteIndex) {
            // Case 0 returns before the image level line, so only the muted state sets level 1;
            // isMute is kept for players created later.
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

        btn_mute.setImageLevel(muteIndex);
    }


    @Override
    public void onAudioFocusChange(int focusChange) {

        // Positive focus changes are gains and zero or negative ones are losses; a gain resumes
        // only when the user has not paused or stopped.
        if (focusChange > 0 && !ispause) {
            play(playbackView);
        } else {
            // On a focus loss, playback and the refresh loop stop, and ispause is left alone so a
            // later gain can resume.
            animator.pause();
            RotationIcon.clearAnimation();
            btn_play.setVisibility(View.VISIBLE);
            btn_pause.setVisibility(View.GONE);
            mp.pause();
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Advances the same way as the listener attached in Play's refresh loop, honouring
        // playMode.
        goNextSong(player);
    }


    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {

    }
}
