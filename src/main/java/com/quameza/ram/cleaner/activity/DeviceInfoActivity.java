/*
 * Shows a scrollable list of device details. onCreate sets up the toolbar, starts loading an
 * interstitial ad, creates the CPU, RAM, display and JVM helpers and the GLSurfaceView, and then
 * runs GetAllInfoDevice. That task builds the InfoItem list off the UI thread. Back on the UI
 * thread it attaches the list to the RecyclerView, registers the BatteryInfo receiver and adds the
 * GL view that carries GPUInfo's renderer. The ad is shown on back press if it has loaded by then,
 * and onDestroy releases the ad and the battery receiver.
 */
package com.quameza.ram.cleaner.activity;

import android.annotation.SuppressLint;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.adapter.InfoItemsAdapter;
import com.quameza.ram.cleaner.modal.InfoItem;
import com.quameza.ram.cleaner.utilldevice.BatteryInfo;
import com.quameza.ram.cleaner.utilldevice.CPUInfo;
import com.quameza.ram.cleaner.utilldevice.DisplayInfo;
import com.quameza.ram.cleaner.utilldevice.GPUInfo;
import com.quameza.ram.cleaner.utilldevice.JVMInfo;
import com.quameza.ram.cleaner.utilldevice.RAMInfo;
import com.quameza.ram.cleaner.utilldevice.SystemInfo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class DeviceInfoActivity  extends AppCompatActivity {
    /**
     * Created and loaded in onCreate, read in onBackPressed, and released and nulled in onDestroy.
     */
    private InterstitialAd interstitialAd;

    /**
     * Bound by ButterKnife.bind in onCreate through DeviceInfoActivity_ViewBinding; made visible
     * while the list is built and hidden once it is displayed.
     */
    @BindView(R.id.spinner)
    ProgressBar spinner;
    private JVMInfo jvmInfo;
    private DisplayInfo displayInfo;
    private RAMInfo ramInfo;
    private CPUInfo cpuInfo;
    /**
     * Looked up in initialize with findViewById rather than through ButterKnife.
     */
    RecyclerView rvDeviceInfo;
    /**
     * Written on the worker thread in doInBackground and read on the UI thread in onPostExecute;
     * the same list instance is then handed, with the adapter, to BatteryInfo and GPUInfo.
     */
    private List<InfoItem> infoItems;
    private GLSurfaceView glSurfaceView;
    /**
     * Looked up in initialize; onPostExecute appends the GL surface view to it.
     */
    LinearLayout mainLayout;
    private BatteryInfo batteryInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_info_activity);
        ButterKnife.bind(this);

        setToolBar();
        loadIntersitialAds();
        // Must run before the task starts, because addInformationToList reads cpuInfo, ramInfo,
        // displayInfo and jvmInfo, and onPostExecute uses glSurfaceView and mainLayout.
        initialize();
        new GetAllInfoDevice().execute();

    }

    /**
     * Replaces infoItems with a fresh list whose order is the order of rows on screen, with rows
     * that use common_empty for both title and value placed between the groups. It runs on the
     * worker thread, so if a getter throws partway, the rows added so far stay in infoItems and
     * are shown as a shorter list.
     */
    private void addInformationToList() {

        infoItems = new ArrayList<>();
        infoItems.add(new InfoItem(getString(R.string.title_model), SystemInfo.getModel()));
        infoItems.add(new InfoItem(getString(R.string.title_product), SystemInfo.getProduct()));
        infoItems.add(new InfoItem(getString(R.string.title_brand), SystemInfo.getBrand()));
        infoItems.add(new InfoItem(getString(R.string.title_type), SystemInfo.getType()));
        infoItems.add(new InfoItem(getString(R.string.title_manufacturer), SystemInfo.getManufacturer()));
        infoItems.add(new InfoItem(getString(R.string.common_empty), getString(R.string.common_empty)));
        infoItems.add(new InfoItem(getString(R.string.title_board), SystemInfo.getBoard()));
        infoItems.add(new InfoItem(getString(R.string.title_hardware), SystemInfo.getHardware()));
        infoItems.add(new InfoItem(getString(R.string.title_cpu_cores), String.valueOf(cpuInfo.getNumberOfCores())));
        infoItems.add(new InfoItem(getString(R.string.title_cpu_clock_speed), cpuInfo.readCpuFreq()));
        infoItems.add(new InfoItem(getString(R.string.common_empty), getString(R.string.common_empty)));
        // The value is the number from getTotalRAM followed by common_space and common_mb; a total
        // of 3800 gives 3800 followed by those two strings.
        infoItems.add(new InfoItem(getString(R.string.title_total_ram), String.valueOf(ramInfo.getTotalRAM()) + getString(R.string.common_space) + getString(R.string.common_mb)));
        infoItems.add(new InfoItem(getString(R.string.title_available_ram), String.valueOf(ramInfo.getAvailableRAM()) + getString(R.string.common_space) + getString(R.string.common_mb)));
        infoItems.add(new InfoItem(getString(R.string.common_empty), getString(R.string.common_empty)));
        infoItems.add(new InfoItem(getString(R.string.title_os), SystemInfo.getCodeName()));
        infoItems.add(new InfoItem(getString(R.string.title_release), SystemInfo.getReleaseVersion()));
        infoItems.add(new InfoItem(getString(R.string.title_arch), SystemInfo.getArch()));
        infoItems.add(new InfoItem(getString(R.string.title_kernel_version), SystemInfo.getKernelVersion()));
        infoItems.add(new InfoItem(getString(R.string.title_jvm), jvmInfo.getJVM()));
        infoItems.add(new InfoItem(getString(R.string.title_api_level), SystemInfo.getAPILevel()));
        infoItems.add(new InfoItem(getString(R.string.title_user), SystemInfo.getUser()));
        infoItems.add(new InfoItem(getString(R.string.title_host), SystemInfo.getHost()));
        infoItems.add(new InfoItem(getString(R.string.title_locale), Locale.getDefault().getDisplayLanguage()));
        infoItems.add(new InfoItem(getString(R.string.title_timezone), TimeZone.getDefault().getID()));
        infoItems.add(new InfoItem(getString(R.string.title_fingerprint), SystemInfo.getFingerprint()));
        infoItems.add(new InfoItem(getString(R.string.title_bootloader), SystemInfo.getBootloader()));
        infoItems.add(new InfoItem(getString(R.string.title_date), SystemInfo.getDate()));
        infoItems.add(new InfoItem(getString(R.string.title_display), displayInfo.getDisplay()));
        infoItems.add(new InfoItem(getString(R.string.common_empty), getString(R.string.common_empty)));
        // Built as width, common_space, common_x, common_space, height, common_empty,
        // common_pixels; for a 1080 by 1920 screen that is 1080 and 1920 joined by those strings
        // in that order.
        infoItems.add(new InfoItem(getString(R.string.title_resolution_pixel), String.valueOf(displayInfo.getWidthPixelsy()) + getString(R.string.common_space) + getString(R.string.common_x) + getString(R.string.common_space) + String.valueOf(displayInfo.getHeightPixels()) + getString(R.string.common_empty) + getString(R.string.common_pixels)));
        infoItems.add(new InfoItem(getString(R.string.title_resolution_dpi), String.valueOf(displayInfo.getXDPI()) + getString(R.string.common_space) + getString(R.string.common_x) + getString(R.string.common_space) + String.valueOf(displayInfo.getYDPI()) + getString(R.string.common_dpi)));
        infoItems.add(new InfoItem(getString(R.string.title_destiny), String.valueOf(displayInfo.getDensity())));
        infoItems.add(new InfoItem(getString(R.string.title_destiny_dpi), String.valueOf(displayInfo.getDensityDPI())));
        infoItems.add(new InfoItem(getString(R.string.title_scaled_destiny), String.valueOf(displayInfo.getScaledDensity())));
        infoItems.add(new InfoItem(getString(R.string.common_empty), getString(R.string.common_empty)));
        // The seven battery rows are the last in the list and start with common_empty as their
        // value; the list and its adapter go to BatteryInfo once the list is displayed.
        infoItems.add(new InfoItem(getString(R.string.title_technology), getString(R.string.common_empty)));
        infoItems.add(new InfoItem(getString(R.string.title_health), getString(R.string.common_empty)));
        infoItems.add(new InfoItem(getString(R.string.title_level), getString(R.string.common_empty)));
        infoItems.add(new InfoItem(getString(R.string.title_plugged), getString(R.string.common_empty)));
        infoItems.add(new InfoItem(getString(R.string.title_status), getString(R.string.common_empty)));
        infoItems.add(new InfoItem(getString(R.string.title_temperature), getString(R.string.common_empty)));
        infoItems.add(new InfoItem(getString(R.string.title_voltage), getString(R.string.common_empty)));

    }

    /**
     * Runs on the UI thread before the task; the GLSurfaceView is created here but only attached
     * to mainLayout in onPostExecute, after its renderer is set.
     */
    private void initialize() {
        mainLayout = findViewById(R.id.clMainActivity);
        rvDeviceInfo = findViewById(R.id.rv_device_info);
        glSurfaceView = new GLSurfaceView(this);
        cpuInfo = new CPUInfo(this);
        ramInfo = new RAMInfo(this);
        displayInfo = new DisplayInfo(this);
        jvmInfo = new JVMInfo(this);
    }

    /**
     * An inner class, so it holds a reference to the activity, and the lint warning about that is
     * suppressed. onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on
     * a worker thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetAllInfoDevice extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            spinner.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Any exception is swallowed. infoItems is then either null or holds the rows added
            // before the failure, and onPostExecute decides what to do from that.
            try {
                addInformationToList();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Null only if the background step never reached its first assignment. A screen left
            // before the list is built registers no receiver that onDestroy would miss.
            if (infoItems != null && !isDestroyed()) {
                InfoItemsAdapter adapter = new InfoItemsAdapter(infoItems);
                rvDeviceInfo.setAdapter(adapter);
                rvDeviceInfo.setLayoutManager(new LinearLayoutManager(DeviceInfoActivity.this));

                BatteryInfo bt = new BatteryInfo(DeviceInfoActivity.this, infoItems, adapter);
                // Registered on the application context and unregistered in onDestroy.
                getApplicationContext().registerReceiver(bt.batteryReceiver, bt.batteryIntentFilter());
                // Stored only after registration, so the field stays null, and onDestroy skips
                // unregistering, whenever this block did not run.
                batteryInfo = bt;

                GPUInfo gpuInfo = new GPUInfo(DeviceInfoActivity.this, mainLayout, glSurfaceView, infoItems, adapter);
                // The renderer is set before the view is added to the layout; GLSurfaceView
                // accepts setRenderer only once, so this block must not run twice for the same
                // view.
                glSurfaceView.setRenderer(gpuInfo.GLRenderer);

                mainLayout.addView(glSurfaceView);

                // When infoItems is null or the activity is destroyed, none of this block runs,
                // and the spinner stays visible.
                if (spinner != null) {
                    spinner.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in setToolBar; pressing it closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull turns a missing action bar into an immediate NullPointerException here
        // rather than a later failure.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.device_info);
    }

    private void loadIntersitialAds() {
        // The ad placement ID comes from the string resource home_onback_pressed; the ad is only
        // loaded here and is shown later in onBackPressed.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.home_onback_pressed));

        // Every callback is empty, so a load error just leaves the ad unloaded, and onBackPressed
        // then skips it.
        interstitialAd.setAdListener(new InterstitialAdListener() {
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });

        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // If the ad has not finished loading, back simply closes the screen; either way,
        // super.onBackPressed runs right after show.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (batteryInfo != null) {
            // Unregistered from the application context it was registered on, which outlives this
            // activity.
            getApplicationContext().unregisterReceiver(batteryInfo.batteryReceiver);
            batteryInfo = null;
        }
        super.onDestroy();
    }

}
