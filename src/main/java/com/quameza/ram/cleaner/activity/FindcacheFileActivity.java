/*
 * Shows the outcome of a cache clean. If the "cacheche_cleaned" extra is missing or equals "1",
 * onCreate shows the finished state at once. Any other value makes onCreate delete every item in
 * AppConnstants.cacheItems marked "YES", on the main thread. It then runs two chained five-second
 * CountDownTimers, a finder animation followed by "Cleaning...", before showing the finished state
 * with the amount from "clean_app_cache". An interstitial ad starts loading in onCreate and is
 * shown as soon as it loads. onDestroy cancels the current timer and destroys the ad.
 */
package com.quameza.ram.cleaner.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import clean.storage.booster.memory.master.R;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.ram.cleaner.utill.AppConnstants;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.apache.commons.io.FileUtils;

public class FindcacheFileActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_boosting)
    TextView textBoosting;
    @BindView(R.id.av_loader)
    LottieAnimationView avLoader;
    @BindView(R.id.checked)
    LottieAnimationView checked;
    @BindView(R.id.finished)
    AppCompatButton finished;
    /**
     * Amount shown in MB on the final screen. A null or empty value displays 0.1 MB instead.
     */
    private String mAppCache;
    /**
     * A value of "1" means the cache is already clean; any other non-null value starts the
     * deletion and the timers.
     */
    private String isCleaned;

    private InterstitialAd interstitialAd;
    /**
     * Holds whichever timer is currently running. The first timer's onFinish replaces it with the
     * second, so onDestroy always cancels the live one.
     */
    private CountDownTimer timer;

    /**
     * init
     *
     * @param savedInstanceState
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_cache_file_activity);
        ButterKnife.bind(this);
        setToolBar();
        // The ad is requested before the views are set up and appears whenever it finishes
        // loading, even in the middle of the animations.
        loadIntersitialAds();
        avLoader = findViewById(R.id.av_loader);
        checked = findViewById(R.id.checked);
        finished.setVisibility(View.GONE);

        if (getIntent() != null) {
            isCleaned = getIntent().getStringExtra("cacheche_cleaned");
            mAppCache = getIntent().getStringExtra("clean_app_cache");
        }
        if (isCleaned != null) {
            if (isCleaned.equalsIgnoreCase("1")) {
                checked.setVisibility(View.VISIBLE);
                avLoader.setVisibility(View.INVISIBLE);
                finished.setVisibility(View.VISIBLE);
                checked.setAnimation("checked.json");
                textBoosting.setText("Congrats! Cache is Already Cleaned.");
            } else {
                // Runs synchronously inside onCreate before any timer starts. Each item marked
                // "YES" has its path removed recursively, and a failed deletion only prints a
                // stack trace.
                for (int i = 0; i < AppConnstants.cacheItems.size(); i++) {
                    if (AppConnstants.cacheItems.get(i).getIsChecked().equalsIgnoreCase("YES")) {
                        Log.v("CachePath------->", AppConnstants.cacheItems.get(i).getmFile());
                        File file = new File(AppConnstants.cacheItems.get(i).getmFile());
                        try {
                            FileUtils.deleteDirectory(file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Ticks about every 500 ms for 5 seconds, each time hiding the check mark and
                // setting the finder animation.
                timer = new CountDownTimer(5000, 500) {
                    int tick = 0;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        checked.setVisibility(View.GONE);
                        avLoader.setAnimation("file_finder.json");
                    }

                    @Override
                    public void onFinish() {
                        // A second 5-second phase with 1-second ticks, so the finished state
                        // appears about 10 seconds after onCreate.
                        timer = new CountDownTimer(5000, 1000) {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTick(long millisUntilFinished) {
                                textBoosting.setText("Cleaning...");
                            }

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onFinish() {
                                checked.setVisibility(View.VISIBLE);
                                avLoader.setVisibility(View.INVISIBLE);
                                finished.setVisibility(View.VISIBLE);
                                checked.setAnimation("checked.json");
                                // A missing or empty amount shows 0.1 MB; otherwise the text is
                                // used as given, so "12.5" becomes "Memory Cleaned : 12.5 MB".
                                if (mAppCache != null) {
                                    if (mAppCache.equalsIgnoreCase("")) {
                                        textBoosting.setText("Your Device is Cache Cleaned Now! \n Memory Cleaned : 0.1 MB");
                                    } else {
                                        textBoosting.setText("Your Device is Cache Cleaned Now! \n Memory Cleaned : " + mAppCache + " MB");
                                    }
                                } else {
                                    textBoosting.setText("Your Device is Cache Cleaned Now! \n Memory Cleaned : 0.1 MB");
                                }
                            }
                        }.start();
                    }
                }.start();
            }
        } else {
            // A missing extra is treated the same as "1", so no files are deleted.
            checked.setVisibility(View.VISIBLE);
            avLoader.setVisibility(View.INVISIBLE);
            finished.setVisibility(View.VISIBLE);
            checked.setAnimation("checked.json");
            textBoosting.setText("Congrats! Cache is Already Cleaned.");
        }
    }

    /**
     * Toolbar Back press handler
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toolbar set
     */
    private void setToolBar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.boosting);
    }

    /**
     * Finish btn click listener
     */
    @OnClick(R.id.finished)
    public void onViewClicked() {
        finish();
    }

    private void loadIntersitialAds() {
        // The placement id comes from the home_onback_pressed string resource.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.home_onback_pressed));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, with no further trigger.
                showAdsOnLoad();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    private void showAdsOnLoad() {
        // Skips showing once onDestroy has nulled the ad or when no ad has loaded.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onDestroy() {
        // The running timer would otherwise keep updating this screen's views after it is gone.
        if (timer != null) {
            timer.cancel();
        }
        if(interstitialAd != null) {
            interstitialAd.destroy();
            // Nulled so a late load callback finds no ad to show.
            interstitialAd = null;
        }
        super.onDestroy();
    }
}
