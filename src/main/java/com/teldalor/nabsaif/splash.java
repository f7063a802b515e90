package com.teldalor.nabsaif;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import java.util.Objects;

/**
 * Launch screen. It plays the entry animations, starts the ads SDK and an interstitial load, then
 * moves on to dashboard after 5 seconds.
 */
public class splash extends AppCompatActivity {
    ImageView singerImage;
    private final Handler handler = new Handler();


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Asks for a 32-bit RGBA window surface, which avoids colour banding where the default
        // format has lower depth.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Objects.requireNonNull(getSupportActionBar()).hide();
        // The initialization result is ignored. The interstitial load below is requested without
        // waiting for it.
        MobileAds.initialize(this, initializationStatus -> {
        });
        singerImage = findViewById(R.id.singerImg);
        StartAnimations();
        AdsManager.loadInterstitialAd(this);

    }

    public void StartNextActivity() {
        startActivity(new Intent(splash.this, dashboard.class));
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        CloseThisActivity();
    }

    private void CloseThisActivity() {

        finish();

    }


    private void StartAnimations() {

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        anim.reset();
        LinearLayout l = findViewById(R.id.lin_lay);
        l.clearAnimation();
        l.startAnimation(anim);


        anim = AnimationUtils.loadAnimation(this, R.anim.translate);
        anim.reset();
        singerImage.clearAnimation();
        singerImage.startAnimation(anim);


        // After 5000 ms the interstitial is shown only if it has loaded by then. Either way
        // dashboard starts and splash finishes, so Back cannot return here. A splash destroyed
        // before then (a recreated one waits again) drops the wait in onDestroy.
        handler.postDelayed(() -> {
            if (AdsManager.interstitial != null) {
                AdsManager.showInterstitialAdForSp(splash.this, new AdsManager.AdDismissSp() {
                    @Override
                    public void onAdDismissSp() {
                        //The method will be called when the ad is dismissed.
                        StartNextActivity();
                    }
                });
            } else {
                StartNextActivity();
            }

        }, 5000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the splash screen is shown
    }
}
