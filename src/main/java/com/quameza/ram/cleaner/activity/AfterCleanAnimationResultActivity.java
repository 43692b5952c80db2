/*
 * Shows how much memory a clean freed, read from the relased_memory extra, and shows a Facebook
 * interstitial as soon as it loads. Exactly "0" (any case) or a missing extra gives the
 * already-cleaned text. Any other value is parsed as megabytes and shown with two decimals, in GB
 * above 1000 and in MB otherwise. Back and the toolbar's up arrow both restart MainActivity in a
 * cleared task.
 */
package com.quameza.ram.cleaner.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import clean.storage.booster.memory.master.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Objects;

public class AfterCleanAnimationResultActivity extends AppCompatActivity {

    @BindView(R.id.size_release)
    TextView sizeRelease;
    @BindView(R.id.congratulations)
    TextView congratulations;

    private InterstitialAd interstitialAd;

    private String mReleasedMemory;

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_clean_animation_result_activity);
        ButterKnife.bind(this);
        setToolBar();
        loadIntersitialAds();
        if (getIntent() != null) {
            mReleasedMemory = getIntent().getStringExtra("relased_memory");
        }

        if (mReleasedMemory != null) {

            if (mReleasedMemory.equalsIgnoreCase("0")) {
                congratulations.setText("Device Already Cleaned!");
                sizeRelease.setText("0 MB Release");
            } else {

                // Divides by 1000, not 1024: 1536 gives "1.54  GB Released", and 512.5 gives
                // "512.50  MB Released". A non-numeric extra makes parseDouble throw
                // NumberFormatException.
                if (Double.parseDouble(mReleasedMemory) > 1000) {
                    double result = Double.parseDouble(mReleasedMemory) / 1000;
                    // %.2f follows the default locale, so the decimal separator may be a comma.
                    String roundValue = String.format("%.2f", result);
                    sizeRelease.setText(roundValue + "  GB Released");
                } else {
                    double result = Double.parseDouble(mReleasedMemory);
                    String roundValue = String.format("%.2f", result);
                    sizeRelease.setText(roundValue + "  MB Released");
                }
            }
        } else {
            congratulations.setText("Device Already Cleaned!");
            sizeRelease.setText("0 MB Release");
        }


    }


    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK removes the clean screens from the back stack, leaving
        // MainActivity alone in its task.
        Intent intent = new Intent(AfterCleanAnimationResultActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow navigates. Other items go straight to the superclass.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(AfterCleanAnimationResultActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.clean);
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


                // The ad is shown the moment it loads, with no user action.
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
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
    @Override
    public void onDestroy() {
        // Destroys the ad and nulls the field, so a later showAdsOnLoad does nothing.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }
}
