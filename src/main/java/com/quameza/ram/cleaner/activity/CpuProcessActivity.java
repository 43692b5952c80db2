/*
 * Shows the device's reported temperature and a list of apps found in usage statistics, and lets
 * the user kill those apps' background processes. onCreate may send the user straight to
 * CpuBoostAnimationActivity if a boost was recorded in the last five minutes. Otherwise it fills
 * the temperature labels and connects an adapter to the shared mProcessDetails list. Each onResume
 * checks usage-access permission, showing a prompt dialog if it is missing, then starts a
 * ProcessDetailTask whose callback refills that list, drops ignored packages, sorts it and
 * notifies the adapter. The boost button requests a kill for each listed package and stores the
 * boost time in PrefManager.
 */
package com.quameza.ram.cleaner.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.adapter.ProcessDetailAdapter;
import com.quameza.ram.cleaner.modal.ProcessDetail;
import com.quameza.ram.cleaner.utill.AppConnstants;
import com.quameza.ram.cleaner.utill.PrefManager;
import com.quameza.ram.cleaner.utill.ProcessDetailTask;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class CpuProcessActivity extends AppCompatActivity {
    public static final String TAG = "CpuProcessActivity";
    private static final String ARG_PROCESS_TYPE = "argProcessType";

    /**
     * Source-retained holder for the time-window choices that refreshData switches on.
     * mProcessType is private and is only ever set to LAST_DAY here, so the other windows are used
     * only if that assignment changes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProcessType {
        int ALL = 1;
        int LAST_DAY = 2;
        int LAST_HOUR = 3;
        int RECENT = 4;
    }

    /**
     * Hidden from the list together with this app's own package name, which onCreate adds
     * alongside these in mIgnoredPackages.
     */
    private static final String[] IGNORED_SYSTEM_PACKAGES = {"android", "com.android.systemui"};

    /**
     * Orders entries by application name with String.compareTo, which is case-sensitive, so names
     * starting with an uppercase letter sort before lowercase ones.
     */
    private static Comparator<ProcessDetail> ALPHABETIC_COMPARATOR = new Comparator<ProcessDetail>() {
        @Override
        public int compare(ProcessDetail left, ProcessDetail right) {
            return left.getApplicationName().compareTo(right.getApplicationName());

        }
    };

    /**
     * The arguments are swapped so newer timestamps come first, e.g. 2000 sorts before 1000. It is
     * used only when mProcessType is RECENT.
     */
    private static Comparator<ProcessDetail> TIMESTAMP_COMPARATOR = new Comparator<ProcessDetail>() {
        @Override
        public int compare(ProcessDetail left, ProcessDetail right) {
            return Long.compare(right.getLastUsedTimestamp(), left.getLastUsedTimestamp());
        }
    };

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.spinner)
    ProgressBar mSpinner;
    @BindView(R.id.button_boost)
    AppCompatButton buttonBoost;
    @BindView(R.id.remaining_battery_percentage)
    TextView cpu_heat;
    @BindView(R.id.tempreture)
    TextView how_is_tempreture;
    @BindView(R.id.apps_consuming)
    TextView appsConsuming;
    /**
     * Kept so showDialogUsage can dismiss an earlier prompt before it builds a new one.
     */
    AlertDialog usageDialog = null;
    private ProcessDetailAdapter mAdapter;
    /**
     * The adapter is built around this instance, and the refresh callback clears and refills it in
     * place. Reassigning the field would leave the adapter showing the old list.
     */
    private List<ProcessDetail> mProcessDetails = new ArrayList<>();

    private int mProcessType;
    private ActivityManager mActivityManager;
    private PackageManager mPackageManager;
    private UsageStatsManager mUsageStatsManager;

    /**
     * Filled once in onCreate. Any package named here is dropped from every refresh result.
     */
    private List<String> mIgnoredPackages = new ArrayList<>();

    /**
     * Non-null only while a refresh is running. The completion callback clears it, and refreshData
     * and onDestroy cancel it.
     */
    @Nullable
    private ProcessDetailTask mProcessDetailTask;
    /**
     * Registered for battery-change broadcasts in onCreate and unregistered in onDestroy.
     */
    private mBatInfoReceiver myBatInfoReceiver;
    private IntentFilter intentfilter;

    /**
     * Buffer for reading files.
     */
    private byte[] mBuffer = new byte[4096];
    private PrefManager mPref;

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_activity);
        ButterKnife.bind(this);
        mPref = new PrefManager(this);
        // onViewClicked stores the boost time as a decimal string of epoch milliseconds. Example:
        // boosted at 1,000,000 ms and now 1,200,000 ms gives 1,200,000 − 300,000 = 900,000, which
        // is below 1,000,000, so the animation screen opens instead.
        if (mPref.getCPUBoostTime() != null) {
            long last_boost_time = Long.parseLong(mPref.getCPUBoostTime());
            long current_time = Calendar.getInstance().getTimeInMillis();
            if ((current_time - TimeUnit.MINUTES.toMillis(5)) < last_boost_time) {
                Intent intent = new Intent(CpuProcessActivity.this, CpuBoostAnimationActivity.class);
                startActivity(intent);
                finish();
            }
        }
        setToolBar();
        myBatInfoReceiver = new mBatInfoReceiver();
        registerReceiver(myBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The window refreshData will query. Set here to the last 24 hours.
        mProcessType = ProcessType.LAST_DAY;

        mActivityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        mPackageManager = getApplicationContext().getPackageManager();
        mUsageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);

        // This app and the two system packages in IGNORED_SYSTEM_PACKAGES are kept out of the
        // list.
        mIgnoredPackages.add(getPackageName());
        mIgnoredPackages.addAll(Arrays.asList(IGNORED_SYSTEM_PACKAGES));

        //Converting Celsius to Fahrenheit
        //F = (C × 9/5) + 32

        double c = Double.parseDouble(AppConnstants.batteryCpuTemperatureNoDegree(CpuProcessActivity.this));
        // Example: 40.0 °C gives 40 × 1.8 + 32 = 104.0 °F. The label then reads "40.0° C/104.0°F".
        double f = (c * (9.0 / 5) + 32);

        cpu_heat.setText(String.format("%.1f", Double.parseDouble(AppConnstants.batteryCpuTemperatureNoDegree(CpuProcessActivity.this))) + "° C/" + String.format("%.1f", f) + "°F");

        // Readings below 45 are labelled normal. A reading of 45 or above is labelled overheated.
        if (Double.parseDouble(AppConnstants.batteryCpuTemperatureNoDegree(CpuProcessActivity.this)) < 45) {
            how_is_tempreture.setText("Cpu temperrture is normal");
        } else {
            how_is_tempreture.setText("CPU tempreture is overheated");
        }
        // Has to run before onResume's refreshData, whose callback calls
        // mAdapter.notifyDataSetChanged.
        setupRecyclerView();
    }

    @OnClick(R.id.button_boost)
    public void onViewClicked() {
        // Requests a background kill for each package currently listed. Entries with a null
        // package name are skipped.
        if (mProcessDetails != null) {
            for (int i = 0; i < mProcessDetails.size(); i++) {
                if (mActivityManager != null && mProcessDetails.get(i).getPackageName() != null) {
                    mActivityManager.killBackgroundProcesses(mProcessDetails.get(i).getPackageName());
                }
            }
        }
        // Saved as a string so that reopening this screen within five minutes sends the user to
        // the animation screen (see onCreate).
        long current_boost_time = Calendar.getInstance().getTimeInMillis();
        mPref.setCPUBoostTime(""+current_boost_time);
        Intent mIntent = new Intent(CpuProcessActivity.this, CpuBoostAnimationActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission check runs again on every resume, so coming back from the usage-access
        // settings screen re-evaluates it. refreshData runs whether or not access was granted.
        checkPermissions();
        refreshData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any refresh still running and unregisters the receiver registered in onCreate.
        mSpinner = null;
        if (mProcessDetailTask != null) {
            mProcessDetailTask.cancel(true);
            mProcessDetailTask = null;
        }
        if (myBatInfoReceiver != null) {
            unregisterReceiver(myBatInfoReceiver);
            myBatInfoReceiver = null;
        }
    }

    /**
     * Holds the last temperature extra from a battery broadcast. It stays 0 until a broadcast
     * arrives, or when the broadcast has no such extra.
     */
    private class mBatInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        }

        int temp = 0;

        float get_temp() {
            return (temp / 10);
        }
    }

    private void launchIntentForPackage(@NonNull String packageName) {
        Intent packageIntent = mPackageManager.getLaunchIntentForPackage(packageName);
        if (packageIntent == null) {
            Toast.makeText(this, R.string.error_application_can_not_be_launched, Toast.LENGTH_SHORT).show();
        } else {
            packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            packageIntent.setPackage(null);
            startActivity(packageIntent);
        }
    }

    /**
     * Chooses a window that ends now, based on mProcessType. ALL starts at epoch 0, LAST_DAY 24
     * hours back, LAST_HOUR one hour back, and RECENT or any other value ten minutes back. Any
     * running task is then replaced by a new ProcessDetailTask over that window.
     */
    private void refreshData() {
        long endTimestamp = Calendar.getInstance().getTimeInMillis();
        long beginTimestamp;
        switch (mProcessType) {
            case ProcessType.ALL:
                beginTimestamp = 0;
                break;
            case ProcessType.LAST_DAY:
                beginTimestamp = endTimestamp - TimeUnit.DAYS.toMillis(1);
                break;
            case ProcessType.LAST_HOUR:
                beginTimestamp = endTimestamp - TimeUnit.HOURS.toMillis(1);
                break;
            default:
                beginTimestamp = endTimestamp - TimeUnit.MINUTES.toMillis(10);
                break;
        }

        // The spinner shows only when nothing is listed yet. A refresh over existing results
        // therefore updates without it.
        showProgress(mProcessDetails.isEmpty());

        // Cancelling the earlier task before starting a new one stops it from refilling the shared
        // list. The field is then overwritten.
        if (mProcessDetailTask != null) {
            mProcessDetailTask.cancel(true);
        }

        mProcessDetailTask = new ProcessDetailTask(mPackageManager, mUsageStatsManager, beginTimestamp, endTimestamp,
                new ProcessDetailTask.OnTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(@NonNull List<ProcessDetail> processDetails) {
                        // Clearing the field marks that no refresh is running any more.
                        mProcessDetailTask = null;
                        showProgress(false);

                        // Refilled in place because the adapter was built around this same list.
                        mProcessDetails.clear();
                        for (ProcessDetail processDetail : processDetails) {
                            if (!mIgnoredPackages.contains(processDetail.getPackageName())) {
                                mProcessDetails.add(processDetail);
                            }
                        }

                        // Newest first for RECENT, otherwise by name. With the LAST_DAY window set
                        // in onCreate, the list is sorted alphabetically.
                        Collections.sort(mProcessDetails, mProcessType == ProcessType.RECENT ?
                                TIMESTAMP_COMPARATOR : ALPHABETIC_COMPARATOR);
                        appsConsuming.setText("Kill below " + mProcessDetails.size() + " apps to cool down the CPU");
                        mAdapter.notifyDataSetChanged();
                    }
                });

        mProcessDetailTask.execute();
    }

    /**
     * Later refreshes change the list given here and call notifyDataSetChanged; no new adapter is
     * built.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        mAdapter = new ProcessDetailAdapter(mProcessDetails);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void showProgress(boolean show) {
        mSpinner.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void checkPermissions() {
        AppOpsManager aom;
        aom = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode rather than throwing. Any mode other than MODE_ALLOWED,
        // including MODE_DEFAULT, shows the dialog.
        int mode = aom.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), getPackageName());

        if (mode == AppOpsManager.MODE_ALLOWED) {
            return;
        }
        showDialogUsage();
    }

    private void showDialogUsage() {
        // A dialog still open from an earlier resume is replaced, not stacked.
        if (usageDialog != null) {
            usageDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.usage_access_dialog, null);
        builder.setView(view);

        TextView ignore = view.findViewById(R.id.ignore);
        TextView accept = view.findViewById(R.id.accept);
        // Declining the prompt closes the activity.
        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Stored in usageDialog before it is shown, so a later resume can dismiss it.
        final AlertDialog dialog = builder.create();
        usageDialog = dialog;
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Devices without a usage-access settings screen throw ActivityNotFoundException.
                // The activity then closes and shows a toast.
                try {
                    startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    finish();
                    Toast.makeText(CpuProcessActivity.this, "Sorry , Your device dose  not support this feature.", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // requireNonNull throws if setSupportActionBar left no action bar in place.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.cpu_cooler);
    }

    /**
     * Reads the given file up to the first occurrence of endChar.
     *
     * @return the text read, or null
     */
    @SuppressLint("NewApi")
    private String readFile(String file, char endChar) {
        // Permit disk reads for this short read.
        StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();

        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            int len = is.read(mBuffer);
            is.close();
            if (len > 0) {
                int i;
                for (i = 0; i < len; i++) {
                    if (mBuffer[i] == endChar) {
                        break;
                    }
                }
                return new String(mBuffer, 0, i);
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            StrictMode.setThreadPolicy(savedPolicy);
        }
        return null;
    }


}
