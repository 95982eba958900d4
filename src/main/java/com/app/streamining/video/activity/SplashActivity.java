/*
 * Shows a full-screen splash, starts the ads SDK, loads an interstitial and then moves on to
 * MainActivity. Each onResume posts a 3-second timeout that either shows the loaded ad, leaving
 * navigation to the ad's dismissal callback, or opens MainActivity at once. onPause drops any
 * pending timeout. The interstitial is created in onCreate and shared by the timeout and
 * onDestroy, so it must exist before either of them runs.
 */
package com.app.streamining.video.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.streamining.video.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.ybq.android.spinkit.SpinKitView;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {
    private final String tag = "SplashActivity";
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    private InterstitialAd interstitialAd;
    /**
     * A no-argument Handler uses the looper of the thread that builds the activity, so the timeout
     * runs on that thread and onPause can cancel it through this same handler.
     */
    private final Handler handler = new Handler();

    private void loadInterstitialAd() {
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                Log.e(tag, "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Log.e(tag, "Interstitial ad dismissed.");
                                // Reaching the main screen after a shown ad depends on this
                                // callback; finish keeps the splash out of the back stack.
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // A load error only logs; when the timeout later finds no loaded
                                // ad, it navigates directly.
                                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.e(tag, "Interstitial ad is loaded and ready to be displayed!");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                Log.e(tag, "Interstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                Log.e(tag, "Interstitial ad impression logged!");
                            }
                        })
                        .build());
    }

    private void showInterstitialOrNavigate() {
        // The choice is made once, when the timeout fires, so an ad still loading at that moment
        // is skipped.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    private void scheduleSplashTimeout() {
        handler
                .postDelayed(
                        this::showInterstitialOrNavigate,
                        3000
                );
    }

    private void initAds() {
        AudienceNetworkAds.initialize(this);
        createAndLoadInterstitial();
    }

    private void createAndLoadInterstitial() {
        interstitialAd = new InterstitialAd(
                this,
                getString(R.string.ad_interstitial_unit_id)
        );
        interstitialAd.loadAd();
        loadInterstitialAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, as Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Creating the interstitial here ensures it exists before onResume's timeout can fire.
        initAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume posts a new timeout; onPause removes the pending one, so a stale timeout
        // never opens the main screen again after this screen leaves.
        scheduleSplashTimeout();
    }

    @Override
    protected void onPause() {
        // A null token removes every callback and message pending on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial created in onCreate.
        interstitialAd.destroy();
        super.onDestroy();
    }
}
