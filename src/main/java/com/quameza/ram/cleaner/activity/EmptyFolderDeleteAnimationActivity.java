/*
 * Shows an empty-folder cleanup screen chosen by the string extra is_empty_files_available. When
 * the extra is missing or equals 0, ignoring case, the success animation and a done message appear
 * at once. Otherwise a five-second CountDownTimer shows the loader, and each tick runs
 * callDeleteFunction over the shared AppConnstants.emptyFilesList before onFinish switches to the
 * success animation and message. An interstitial ad is loaded in onCreate and shown as soon as it
 * loads; onDestroy cancels the timer and releases the ad.
 */
package com.quameza.ram.cleaner.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import clean.storage.booster.memory.master.R;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.ram.cleaner.utill.AppConnstants;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class EmptyFolderDeleteAnimationActivity extends AppCompatActivity {

    /**
     * Raw value of the is_empty_files_available extra; null when the intent carries no such extra.
     */
    private String isEmptyFiles;
    private InterstitialAd interstitialAd;
    /**
     * Set only on the path that runs the countdown and null otherwise, which onDestroy checks.
     */
    private CountDownTimer timer;

    /**
     * These three views are bound by ButterKnife.bind in onCreate; avLoader and checked are looked
     * up a second time there with findViewById.
     */
    @BindView(R.id.av_loader)
    LottieAnimationView avLoader;
    @BindView(R.id.checked)
    LottieAnimationView checked;
    @BindView(com.airbnb.lottie.R.id.text)
    TextView text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_folder_delete_animation_activity);
        ButterKnife.bind(this);
        loadIntersitialAds();
        avLoader = findViewById(R.id.av_loader);
        checked = findViewById(R.id.checked);

        if (getIntent() != null) {
            isEmptyFiles = getIntent().getStringExtra("is_empty_files_available");

        }

        if (isEmptyFiles != null) {
            // A value of 0 takes the same path as a missing extra; any other value, such as 3,
            // starts the countdown.
            if (isEmptyFiles.equalsIgnoreCase("0")) {

                checked.setVisibility(View.VISIBLE);
                avLoader.setVisibility(View.INVISIBLE);
                checked.setAnimation("empty_success.json");
                checked.setRepeatCount(15);
                text.setText("Great! All Empty folder already deleted");

            } else {

                text.setVisibility(View.GONE);
                checked.setVisibility(View.GONE);
                avLoader.setVisibility(View.VISIBLE);
                // The success animation is set now while checked is hidden, so onFinish only has
                // to make it visible.
                checked.setAnimation("empty_success.json");
                checked.setRepeatCount(15);


                // With 5000 ms and a 1000 ms interval, onTick fires about once a second, the first
                // time right after start(), and onFinish fires once at the end. The first tick's
                // call leaves no entry whose file still exists, so later ticks only repeat the
                // animation change.
                timer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        checked.setVisibility(View.GONE);
                        avLoader.setAnimation("empty_folder.json");

                        callDeleteFunction();
                    }

                    @Override
                    public void onFinish() {
                        checked.setVisibility(View.VISIBLE);
                        avLoader.setVisibility(View.INVISIBLE);

                        text.setVisibility(View.VISIBLE);
                        text.setText("Congrats! Empty folder deleted Successfully");

                    }
                }.start();


            }
        } else {
            checked.setVisibility(View.VISIBLE);
            avLoader.setVisibility(View.INVISIBLE);
            checked.setAnimation("empty_success.json");
            checked.setRepeatCount(15);
            text.setText("Great! All Empty folder already deleted");

        }

    }

    /**
     * Hands each entry whose file exists to FileUtils.forceDeleteOnExit, which only schedules
     * deletion for when the JVM exits, then removes that entry. Removing at index i shifts the
     * next entry into i before i++, so that entry is skipped. For [a, b, c], all existing, the
     * first loop removes a and c and leaves [b]. The second loop sees that b still exists and
     * recurses. Each call removes at least one existing entry, so the recursion ends. Entries
     * whose file is already gone stay in the list.
     */
    private void callDeleteFunction() {
        if (AppConnstants.emptyFilesList != null) {
            if (AppConnstants.emptyFilesList.size() > 0) {
                for (int i = 0; i < AppConnstants.emptyFilesList.size(); i++) {
                    if (AppConnstants.emptyFilesList.get(i).exists()) {
                        try {
                            FileUtils.forceDeleteOnExit(AppConnstants.emptyFilesList.get(i));
                            AppConnstants.emptyFilesList.remove(i);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Dropped too, so the pass below does not retry it without end.
                            AppConnstants.emptyFilesList.remove(i);
                        }

                    }
                }

                // Entries skipped by the removals above are handled by another pass
                for (int i = 0; i < AppConnstants.emptyFilesList.size(); i++) {
                    if (AppConnstants.emptyFilesList.get(i).exists()) {
                        callDeleteFunction();
                    }
                }
            }
        }
    }

    /**
     * Deletes depth first, because File.delete removes a directory only once it is empty; the
     * results of delete are not checked, so a failure goes unnoticed.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    private void loadIntersitialAds() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.home_onback_pressed));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad as soon as it finishes loading, even while the countdown or its
                // animation is still on screen.
                showAdsOnLoad();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });

        interstitialAd.loadAd();
    }

    private void showAdsOnLoad() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onDestroy() {
        // The running timer would otherwise keep deleting and updating this screen's views after
        // it is gone.
        if (timer != null) {
            timer.cancel();
        }
        // Releases the ad whether or not it was shown.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

}
