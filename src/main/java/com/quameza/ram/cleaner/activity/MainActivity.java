/*
 * Runs the home screen, with RAM, storage and CPU-temperature gauges above a menu of tools.
 * onCreate binds the views, starts loading an interstitial ad, asks for missing permissions and
 * then fills each gauge. Each update method computes a percentage into a field and starts a
 * background thread that steps a value toward it, posting each step to the UI through a Handler.
 * Volatile cancel flags shared with those threads are cleared when a count-up starts and set in
 * onDestroy. The auto-boost switch starts or stops RamService and stores "1" or "0" in
 * PrefManager.
 */
package com.quameza.ram.cleaner.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.adapter.OptionAdapter;
import com.quameza.ram.cleaner.modal.OptionModal;
import com.quameza.ram.cleaner.services.RamService;
import com.quameza.ram.cleaner.utill.AppConnstants;
import com.quameza.ram.cleaner.utill.PrefManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OptionAdapter.OnRecycleListClicked so the adapter created in recyclerViewUi reports
 * row taps back through onItemClick.
 */
public class MainActivity extends AppCompatActivity implements OptionAdapter.OnRecycleListClicked {

    private final String TAG = MainActivity.class.getSimpleName();


    @BindView(R.id.battery_empreture)
    TextView batteryEmpreture;
    @BindView(R.id.arc_progress)
    ArcProgress arcProgress;

    @BindView(R.id.storage)
    ArcProgress storage;


    @BindView(R.id.used_ram_value_text)
    TextView usedRamValueText;
    @BindView(R.id.used_storage_value_text)
    TextView usedStorageValueText;
    @BindView(R.id.arc_progress_cpu)
    ArcProgress arcProgressCpu;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Menu rows from fill_with_data, whose order gives the positions that onItemClick maps to
     * screens.
     */
    List<OptionModal> data;

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.switch_button)
    Switch switchButton;

    /**
     * Used share of system plus external storage in percent. updateStorage sets it before starting
     * the thread that reads it as its target.
     */
    private double mUsedStoragePercent;
    /**
     * Value from AppConnstants.batteryCpuTemperatureDouble, used as is as the CPU ring's target on
     * its 0 to 100 scale.
     */
    private double mCpuTemp;
    private PrefManager mPref;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView and come before the update methods below, which all write to
        // the bound views.
        ButterKnife.bind(this);
        loadIntersitialAds();
        mPref = new PrefManager(this);
        // The boolean result is ignored, so the gauges are filled whether or not the permissions
        // are granted.
        checkPermissions();
        // Each of these three calls starts its own count-up thread, so three threads run at once
        // after launch.
        updateRamUI();
        updateStorage();
        updateCpu();
        batteryEmpreture.setText(AppConnstants.batteryTemperature(this));
        recyclerViewUi();

        // On first launch the overlay points at the menu and the switch preference gets "0" so the
        // check below reads a stored value. The first-launch flag is cleared only when the target
        // itself is tapped, so a dismissal made another way lets the overlay show again on the
        // next launch.
        if (mPref.isFirstTimeLaunch()) {
            callTutorial();
            mPref.setSwitch("0");
        }
        // The switch is restored before its listener is attached, so setting it here neither
        // starts nor stops RamService.
        if (mPref.getSwitch().equalsIgnoreCase("0")) {
            switchButton.setChecked(false);
            switchButton.setText("Auto Boost OFF");
        } else {
            switchButton.setChecked(true);
            switchButton.setText("Auto Boost ON");
        }

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isChecked is the new state. "1" means auto boost on with RamService running, and
                // "0" means off with the service stopped.
                if (isChecked) {
                    Intent intent = new Intent(MainActivity.this, RamService.class);
                    startService(intent);
                    switchButton.setText("Auto Boost ON");
                    mPref.setSwitch("1");
                    Toast.makeText(MainActivity.this, "All info related to device can be view on notification bar", Toast.LENGTH_LONG).show();
                } else {
                    switchButton.setText("Auto Boost OFF");
                    Intent intent = new Intent(MainActivity.this, RamService.class);
                    stopService(intent);
                    mPref.setSwitch("0");
                }
            }
        });
    }

    /**
     * Shows a single-target overlay on the menu list. Its listener handles only target clicks, and
     * that is the only place the first-launch flag is cleared.
     */
    private void callTutorial() {
        TapTargetView.showFor(MainActivity.this,                 // `this` is an Activity
                TapTarget.forView(findViewById(R.id.recycler_view), "Scroll Down for more ", "Click on white circle to close!")
                        .outerCircleColor(R.color.colorPrimary)      // Specify a color for the outer circle
                        .outerCircleAlpha(0.86f)            // Specify the alpha amount for the outer circle
                        .targetCircleColor(gun0912.tedadhelper.R.color.white)   // Specify a color for the target circle
                        .titleTextSize(20)                  // Specify the size (in sp) of the title text
                        .titleTextColor(gun0912.tedadhelper.R.color.white)      // Specify the color of the title text
                        .descriptionTextSize(14)            // Specify the size (in sp) of the description text
                        .descriptionTextColor(gun0912.tedadhelper.R.color.white)  // Specify the color of the description text
                        .textColor(gun0912.tedadhelper.R.color.white)            // Specify a color for both the title and description text
                        .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                        .dimColor(R.color.black).drawShadow(true)
                        .cancelable(true)                    // Specify if tapping outside the TapTargetView should dismiss it
                        .tintTarget(true)                   // Specify whether to tint the target view's color
                        .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                        .icon(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp))                     // Specify a custom drawable to draw as the target
                        .targetRadius(30),                  // Specify the target radius (in dp)
                new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        // Persisting false keeps onCreate from calling the tutorial again.
                        mPref.setFirstTimeLaunch(false);
                    }
                });
    }

    /**
     * The activity is passed both as context and as the click listener the adapter calls back.
     */
    private void recyclerViewUi() {
        data = fill_with_data();
        OptionAdapter adapter = new OptionAdapter(this, data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    // builds the list of menu options shown by the recycler view
    public List<OptionModal> fill_with_data() {
        List<OptionModal> data = new ArrayList<>();

        // Positions 0 to 9 of these rows are matched one by one in onItemClick, so adding or
        // moving a row needs the same change there.
        data.add(new OptionModal(R.drawable.ic_cleaner_white, "Cleaner"));
        data.add(new OptionModal(R.drawable.ic_boost_white_24dp, "Ram Booster"));
        data.add(new OptionModal(R.drawable.ic_battery_80_battery_24dp, "Battery Saver"));
        data.add(new OptionModal(R.drawable.ic_memory_white, "Cpu Booster"));
        data.add(new OptionModal(R.drawable.ic_cached_black_24dp, "Cache"));
        data.add(new OptionModal(R.drawable.ic_folder_open_black_24dp, "Empty Folders"));
        data.add(new OptionModal(R.drawable.ic_dashboard_black_24dp, "App manager"));

        data.add(new OptionModal(R.drawable.ic_perm_device_information_black_24dp, "Device Info"));
        data.add(new OptionModal(R.drawable.share_app, "Share"));
        data.add(new OptionModal(R.drawable.ic_info_outline_black_24dp, "About"));

        return data;
    }

    @SuppressLint("SetTextI18n")
    private void updateCpu() {
        // Must be set before callProgressCpu, because its thread reads mCpuTemp as the target.
        mCpuTemp = AppConnstants.batteryCpuTemperatureDouble(MainActivity.this);
        callProgressCpu();
    }

    //shows the progress arc who keeps on changing his values according to the cpu temperature
    private void callProgressCpu() {
        // Clears the flag onDestroy sets and restarts from 0, so a second call animates again from
        // empty.
        isCanceledCpu = false;
        arcProgressCpu.setMax(100);
        progressStatusCpu = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends at the max, on reaching the target, or on cancel. With a target of
                // 40 it climbs 0.2 every 5 ms, about 200 steps or roughly a second, before the
                // final snap ends it. A target of exactly 0 skips the loop entirely.
                while (progressStatusCpu < arcProgressCpu.getMax() && progressStatusCpu != mCpuTemp && !isCanceledCpu) {
                    if (progressStatusCpu < mCpuTemp) {
                        progressStatusCpu += 0.2;
                    } else {
                        // The last step can pass the target by up to 0.2, so progress is snapped
                        // back to the exact target, and the loop ends after posting it.
                        progressStatusCpu = mCpuTemp;
                    }

                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Update the progress bar
                    handlerCpu.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread, since handlerCpu was created with the
                            // activity. progressStatusCpu is read when the post runs, so it may
                            // show a later step than the one that posted it.
                            arcProgressCpu.setProgress((int) progressStatusCpu);
                            arcProgressCpu.getMax();
                        }
                    });
                }
            }
        }).start();

    }

    // method to show the storage usage details in this case GB used to total GB available
    @SuppressLint({"SetTextI18n", "ObsoleteSdkInt"})
    private void updateStorage() {
        // Sums the root system partition and primary external storage below.
        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        StatFs externalStatFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long totalSize;
        long availableSize;
        long externalTotalSize;
        long externalAvailableSize;
        // The long getters exist from API 18. On older versions the int values are widened to long
        // before multiplying, so count times block size cannot overflow int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            // Bytes divided by 1024*1024 give whole MiB, with the remainder truncated.
            totalSize = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / (1024 * 1024); // On Device
            availableSize = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / (1024 * 1024);

            externalTotalSize = externalStatFs.getBlockCountLong() * externalStatFs.getBlockSizeLong() / (1024 * 1024); // On Device
            externalAvailableSize = externalStatFs.getAvailableBlocksLong() * externalStatFs.getBlockSizeLong() / (1024 * 1024); // On SD
        } else {
            totalSize = (long) statFs.getBlockCount() * (long) statFs.getBlockSize() / (1024 * 1024); // On Device
            availableSize = (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize() / (1024 * 1024);

            externalTotalSize = (long) externalStatFs.getBlockCount() * (long) externalStatFs.getBlockSize() / (1024 * 1024); // On Device
            externalAvailableSize = (long) externalStatFs.getAvailableBlocks() * (long) externalStatFs.getBlockSize() / (1024 * 1024); // On SD
        }

        long total_storage = totalSize + externalTotalSize;
        long total_available = availableSize + externalAvailableSize;
        long used_storage = total_storage - total_available;
        // MiB are divided by 1000 using integer division. With 64000 MiB total and 16000 free the
        // text reads "48 GB / 64 GB".
        usedStorageValueText.setText(used_storage / 1000 + " GB / " + total_storage / 1000 + " GB");
        // Multiplying by 100 before dividing keeps precision. With 16000 free of 64000 the result
        // is 100 - 25 = 75. A total of 0 would make the division give NaN or infinity.
        mUsedStoragePercent = 100.0 - (double) (total_available * 100) / total_storage;
        // Shows the final value at once. callProgressStorage then restarts the ring from 0 and
        // animates it back up.
        storage.setProgress((int) mUsedStoragePercent);
        callProgressStorage();
    }

    /**
     * Animated storage value, written by the count-up thread and read by the runnables it posts.
     */
    private double progressStatusStorage = 0;
    private Handler handlerStorage = new Handler();
    /**
     * Volatile so the worker thread sees the true that onDestroy writes.
     */
    private volatile boolean isCanceledStorage;

    //shows the progress arc who keeps on changing his values according to the storage usage
    private void callProgressStorage() {
        isCanceledStorage = false;
        storage.setMax(100);
        progressStatusStorage = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progressStatusStorage < storage.getMax() && progressStatusStorage != mUsedStoragePercent && !isCanceledStorage) {
                    // Same count-up as the CPU ring: 0.2 per 5 ms toward mUsedStoragePercent,
                    // then snapped to it, which ends the loop.
                    if (progressStatusStorage < mUsedStoragePercent) {
                        progressStatusStorage += 0.2;
                    } else {
                        progressStatusStorage = mUsedStoragePercent;
                    }

                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Update the progress bar
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted through handler, the same Handler the RAM ring uses.
                            storage.setProgress((int) progressStatusStorage);
                            storage.getMax();
                        }
                    });
                }
            }
        }).start();

    }

    // used to show ram usage activity
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void updateRamUI() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        // Whole MiB of available memory, truncated.
        long availableMemory = memoryInfo.availMem / (1024 * 1024);

        // percentUsed holds the used share. With 4096 MiB total and 1024 available it is 100 - 25
        // = 75.
        percentUsed = 100 - ((double) memoryInfo.availMem / memoryInfo.totalMem) * 100;

        // Byte counts become MiB as doubles, and the division by 1000 below turns them into the
        // shown GB. For example, 4096 MiB total displays as 4.10 GB.
        double totalRam = memoryInfo.totalMem / (1024.0 * 1024.0); // total Ram in MB
        double availRam = (memoryInfo.availMem / (1024.0 * 1024.0));

        double usedRam = totalRam / 1000 - availRam / 1000;
        // %.2f follows the default locale, so the decimal separator may be a comma.
        usedRamValueText.setText(String.format("%.2f", usedRam) + " GB / " + String.format("%.2f", totalRam / 1000) + " GB");

        arcProgress.setProgress((int) percentUsed);
        // percentUsed must be set before this call, because the animation thread reads it as its
        // target.
        callProgress();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * One volatile cancel flag per ring. Each is cleared by its callProgress method and set by
     * onDestroy.
     */
    private volatile boolean isCanceledCpu;
    private volatile boolean isCanceled;
    /**
     * Plain doubles written on each worker thread and read later by the runnables posted to the
     * main thread.
     */
    private double progressStatusCpu = 0;
    private double progressStatus = 0;
    /**
     * Both Handlers are created along with the activity on the main thread, so whatever they post
     * runs there.
     */
    private Handler handler = new Handler();
    private Handler handlerCpu = new Handler();
    /**
     * Target RAM-used percent, set by updateRamUI before callProgress starts.
     */
    private double percentUsed;

    /**
     * Shared buffer for readFile, so a single read returns at most 4096 bytes.
     */
    private byte[] mBuffer = new byte[4096];

    /**
     * Reads up to 4096 bytes in one call and returns the text before the first endChar, or every
     * byte read if endChar never appears. For example, content "42\n" with '\n' returns "42". It
     * returns null for a missing, unreadable or empty file. StrictMode disk reads are allowed
     * during the call, and the previous policy is restored in finally.
     */
    @SuppressLint("NewApi")
    private String readFile(final String file, final char endChar) {
        final StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
        FileInputStream is = null;

        try {
            is = new FileInputStream(file);
            final int len = is.read(mBuffer);
            is.close();

            if (0 < len) {
                int i;
                for (i = 0; i < len; i++) {
                    if (endChar == mBuffer[i]) {
                        break;
                    }
                }

                // Bytes are decoded with the default charset, and only the first i bytes, those
                // before endChar, are used.
                return new String(mBuffer, 0, i);
            }
        } catch (final java.io.FileNotFoundException e) {
        } catch (final java.io.IOException e) {
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (final java.io.IOException e) {
                }
            }

            StrictMode.setThreadPolicy(savedPolicy);
        }

        return null;
    }

    /**
     * Permissions checked at launch. Any that are not yet granted are requested together in one
     * dialog.
     */
    String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.DELETE_PACKAGES};

    //used to request runtime permission (Android)
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Passes request code 1030 and returns false while any permission is still missing.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1030);
            return false;
        }
        return true;
    }

    //used to request check for wering permission were granted or refused
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                    //Here yours approved
                }
        }
    }

    //shows the progress arc who keeps on changing his values according to the ram usage
    private void callProgress() {
        // RAM ring count-up toward percentUsed. It works the same way as the storage and CPU
        // rings.
        isCanceled = false;
        arcProgress.setMax(100);
        progressStatus = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same exit rules as the other rings. When percentUsed is exactly 0 the loop never
                // runs, and the ring keeps the value set in updateRamUI.
                while (progressStatus < arcProgress.getMax() && progressStatus != percentUsed && !isCanceled) {
                    if (progressStatus < percentUsed) {
                        progressStatus += 0.2;
                    } else {
                        progressStatus = percentUsed;
                    }

                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Update the progress bar
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the integer part, so 74.8 shows as 74 until the snap to the
                            // exact target.
                            arcProgress.setProgress((int) progressStatus);
                            arcProgress.getMax();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * The FAB has its own no-argument handler, which the binding class calls for R.id.fab.
     */
    @OnClick(R.id.fab)
    public void onViewClicked() {
        startActivity(new Intent(this, CleanAcctivity.class));
    }

    /**
     * The RAM gauge opens its screen with request code 1, which onActivityResult checks.
     */
    @OnClick({R.id.arc_progress, R.id.arc_progress_cpu, R.id.storage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.arc_progress:
                startActivityForResult(new Intent(this, MemoryBoostActivity.class), 1);
                break;
            case R.id.arc_progress_cpu:
                startActivity(new Intent(this, CpuProcessActivity.class));
                break;
            case R.id.storage:
                startActivity(new Intent(this, CleanAcctivity.class));
                break;
        }
    }

    // refreshes the ram usage once the memory boost activity returns successfully
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK recomputes RAM and restarts its count-up from 0.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            updateRamUI();
        }
    }

    private static final long KILOBYTE = 1024;

    // used to listen the click actions on the recycler view items so that one can go to perticular activity according to requirement
    @Override
    public void onItemClick(int p) {
        // p is the adapter position of a row built by fill_with_data. Positions outside 0 to 9 do
        // nothing.
        if (p == 0) {
            startActivity(new Intent(this, CleanAcctivity.class));
        } else if (p == 1) {
            // Uses request code 1, like the RAM gauge, so RAM refreshes on return.
            startActivityForResult(new Intent(this, MemoryBoostActivity.class), 1);
        } else if (p == 2) {
            startActivity(new Intent(this, BatteryProcessActivity.class));
        } else if (p == 3) {
            startActivity(new Intent(this, CpuProcessActivity.class));
        } else if (p == 4) {
            startActivity(new Intent(this, CacheCleanActivity.class));
        } else if (p == 5) {
            startActivity(new Intent(this, EmptyManagerActivity.class));
        } else if (p == 6) {
            startActivity(new Intent(this, AppManagerActivity.class));
        } else if (p == 7) {
            startActivity(new Intent(this, DeviceInfoActivity.class));
        } else if (p == 8) {
            callShare();
        } else if (p == 9) {
            startActivity(new Intent(this, AboutActivity.class));
        }
    }

    // share app intent
    private void callShare() {
        // Sends plain text through a chooser. The text ends with the store listing for this
        // package.
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "Phone Cleaner Tool");
        String sAux = "\n Let me recommend you this useful application\n\n Phone Cleaner Pro is a Fast Simple and Secure App for Manage Device Staorage and Boost Performance" + "https://play.google.com/store/apps/details?id=" + "clean.storage.booster.memory.master" + "\n\n";
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(i, "choose one"));
    }

    private InterstitialAd interstitialAd;

    /**
     * Creates the ad with an id from string resources and starts loading it at once. Every
     * listener callback is empty, so the only use of the result is the isAdLoaded check in
     * onBackPressed.
     */
    private void loadIntersitialAds() {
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

    @Override
    public void onBackPressed() {
        // Shows the ad only if it finished loading. The super call runs either way, so the
        // activity still closes.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Ends the ring count-ups still running.
        isCanceled = true;
        isCanceledStorage = true;
        isCanceledCpu = true;
        // Destroys the ad and sets the field to null so onBackPressed skips it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

}
