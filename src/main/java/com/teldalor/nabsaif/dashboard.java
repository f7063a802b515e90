/*
 * Acts as the home screen between the splash and the song screens: on creation it goes fullscreen
 * without an action bar and preloads an interstitial ad. The public View-taking methods open the
 * song list or the favorites screen after a 300 ms delay. When AdsManager has an interstitial
 * loaded, it is shown first and the screen changes only after it is dismissed. Back opens an exit
 * dialog for sharing, rating or closing, and the rating and more-apps dialogs open Play Store
 * links with a web fallback. An empty favorites list redirects to the song list, and each route to
 * a song screen finishes this activity.
 */
package com.teldalor.nabsaif;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.muddz.styleabletoast.StyleableToast;

import java.util.Objects;

public class dashboard extends AppCompatActivity {
    ImageView singerImage;
    /**
     * Read only for its favorite count, which decides whether the favorites screen opens.
     */
    private FavoriteStorage favoriteStorage;
    Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_layout);

        // requireNonNull throws at startup if the theme supplies no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        singerImage = findViewById(R.id.singerImg);
        context = this;
        favoriteStorage = new FavoriteStorage(context);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Loading early gives the ad time to arrive before a button tap, because the tap handlers
        // only check whether AdsManager.interstitial is already set.
        AdsManager.loadInterstitialAd(this);


    }

    public void StartMusicPlayer(View v) {
        // A no-argument Handler posts to the calling thread's looper, so the delayed block runs on
        // the UI thread 300 ms after the tap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no loaded ad the screen changes immediately; otherwise the change waits for
                // the ad's dismissal callback.
                if (AdsManager.interstitial != null) {
                    AdsManager.showInterstitialAdForSp(dashboard.this, new AdsManager.AdDismissSp() {
                        @Override
                        public void onAdDismissSp() {
                            //The method will be called when the ad is dismissed.
                            StartNextActivity();
                        }
                    });
                } else {
                    StartNextActivity();
                }
            }
        }, 300);
    }

    public void StartFavoritePlayer(View v) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AdsManager.interstitial != null) {
                    AdsManager.showInterstitialAdForSp(dashboard.this, new AdsManager.AdDismissSp() {
                        @Override
                        public void onAdDismissSp() {
                            //The method will be called when the ad is dismissed.
                            StartFavoriteActivity();
                        }
                    });
                } else {
                    StartFavoriteActivity();
                }
            }
        }, 300);
    }

    /**
     * Both branches start MainActivity and finish this one, so the dashboard leaves the back
     * stack. Only landscape adds the fade transition; portrait keeps the system default animation.
     */
    public void StartNextActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // code for landscape mode
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
        } else {
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Because super is not called, Back never closes the screen directly; only the dialog's
        // close button finishes it.
        onFinalexitApp();
    }

    private void onFinalexitApp() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.final_exit_dialog);
        // A transparent window background lets only the layout's own drawing show, without the
        // default dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps no longer dismiss the dialog, but the Back key still cancels it because the
        // dialog stays cancelable.
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout close_exit = dialog.findViewById(R.id.btn_close);
        LinearLayout share = dialog.findViewById(R.id.btn_share);
        LinearLayout rateandcomment = dialog.findViewById(R.id.btn_ratandcomment);
        dialog.show();

        share.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                try {
                    // The shared plain text combines the singer name resource, fixed Arabic
                    // wording and the rate_link resource. Any failure while launching the chooser
                    // is swallowed, and the dialog stays open.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.singer_name) + "2025 اغاني بدون نت");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\n  اغاني "
                            + getString(R.string.singer_name)
                            + "  القديمة والجديدة 2025 في تطبيق واحد "
                            + "\n\n"
                            + "حمله الآن من هنا"
                            + "  \n\n"
                            + getString(R.string.rate_link)
                            + "\n\n");
                    startActivity(Intent.createChooser(sendIntent, "شارك التطبيق عبر ..."));
                } catch (Exception e) {
                }
            }

        });
        rateandcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rating dialog opens on top, and the exit dialog remains showing beneath it.
                showLocalRateMessage();

            }
        });
        close_exit.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // Dismissing before finish avoids leaking the dialog's window when the activity is
                // destroyed.
                dialog.dismiss();
                finish();

            }

        });

    }

    /**
     * Shared by the exit dialog and RateApp; each call builds and shows a new rating dialog.
     */
    private void showLocalRateMessage() {

        final Dialog ratemessage = new Dialog(this);
        ratemessage.setContentView(R.layout.rating_dialog);

        LinearLayout rateBtn;
        rateBtn = ratemessage.findViewById(R.id.btn_submit);
        LinearLayout exitrateBtn;
        exitrateBtn = ratemessage.findViewById(R.id.btn_remindMe);
        ImageView closerateBtn;
        closerateBtn = ratemessage.findViewById(R.id.Btn_exit_rate);
        ratemessage.show();

        rateBtn.setOnClickListener(v -> {
            ratemessage.cancel();
            try {
                // A market: URI resolves only through an installed store app, and getPackageName
                // points the link at this app's own listing.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent browseappintent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(browseappintent);
            } catch (ActivityNotFoundException e1) {
                // No market app installed: fall back to the web store page
                Uri uri = Uri
                        .parse("http://play.google.com/store/apps/details?id="
                                + getPackageName());
                Intent browseintent = new Intent(Intent.ACTION_VIEW, uri);
                ratemessage.cancel();
                startActivity(browseintent);
            }
        });

        // The remind button only closes the dialog; nothing is saved, so the prompt can appear
        // again on the next request.
        exitrateBtn.setOnClickListener(v -> {
            ratemessage.cancel();
        });

        closerateBtn.setOnClickListener(v -> {
            ratemessage.cancel();

        });

    }


    /**
     * Opens the privacy policy URL held in the provicyPolicy string resource.
     */
    public void onPrivacyTap(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(getString(R.string.provicyPolicy))));
        } catch (ActivityNotFoundException e) {
            // With no app for the link, the chooser says so instead of throwing again.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(getString(R.string.provicyPolicy))), null));
        }
    }

    public void MoreApps(View allApps) {
        moreapps();
    }

    private void moreapps() {
        final Dialog moreapps = new Dialog(this);
        moreapps.setContentView(R.layout.more_apps_dialog);
        LinearLayout Btngotoapp;
        Btngotoapp = moreapps.findViewById(R.id.btn_gonow);
        LinearLayout BtnBackmoreApps;
        BtnBackmoreApps = moreapps.findViewById(R.id.btn_back);
        ImageView BtnExitMoreApps;
        BtnExitMoreApps = moreapps.findViewById(R.id.Btn_exit_moreapps);

        moreapps.show();
        // Tries the marketAccount resource first and falls back to urlMarkerAccount when no app
        // can open it; the dialog is cancelled before either launch.
        Btngotoapp.setOnClickListener(v -> {
            moreapps.cancel();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.marketAccount))));
            } catch (ActivityNotFoundException e1) {
                Uri uri = Uri
                        .parse(getString(R.string.urlMarkerAccount));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });

        BtnBackmoreApps.setOnClickListener(v -> {
            moreapps.cancel();

        });

        BtnExitMoreApps.setOnClickListener(v -> {
            moreapps.cancel();

        });
    }

    public void RateApp(View rateApp) {
        showLocalRateMessage();
    }

    public void StartFavoriteActivity() {

        // With zero saved favorites, a toast explains the redirect and the song list opens
        // instead.
        if (favoriteStorage.count() == 0) {

            StyleableToast.makeText(context, "قائمتك المفضلة فارغة .. الانتقال لقائمة الاغاني", Toast.LENGTH_LONG, R.style.stylableredtoast).show();
            StartNextActivity();
        } else {

            Intent intent = new Intent(this, FavoriteActivity.class);
            // Below Android 10 (Q) the favorites screen opens with no custom transition; from Q
            // on, landscape gets the same fade as StartNextActivity.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                startActivity(intent);
                finish();
            } else {
                int orientation = this.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // code for landscape mode
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    finish();
                } else {
                    startActivity(intent);
                    finish();
                }
            }
        }
    }


}
