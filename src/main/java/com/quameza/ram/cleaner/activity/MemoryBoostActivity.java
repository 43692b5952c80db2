/*
 * Lists the apps in the last 24 hours of usage stats, leaving out this app and two system
 * packages, sorts them by label, and stops their background processes when Boost is pressed.
 * onResume checks usage access and, if it is missing, shows a dialog that either opens the
 * settings page or closes the screen. It then starts a ProcessDetailTask whose listener refills
 * mProcessDetails, the list the adapter reads. boost compares available memory before and after
 * the kills, shows the gain and sets RESULT_OK. A running task is cancelled before a new load and
 * in onDestroy.
 */
package com.quameza.ram.cleaner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.adapter.ProcessDetailAdapter;
import com.quameza.ram.cleaner.modal.ProcessDetail;
import com.quameza.ram.cleaner.utill.ProcessDetailTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * RAM booster. Lists the apps used in the last day whose background processes Boost stops, then
 * shows the RAM that freed and returns RESULT_OK, so the home screen refreshes its RAM figures.
 */
public class MemoryBoostActivity extends AppCompatActivity {

    /**
     * These packages are never listed or stopped, and neither is this app's own package, which
     * onCreate adds at runtime.
     */
    private static final String[] IGNORED_SYSTEM_PACKAGES = {"android", "com.android.systemui"};

    /**
     * Orders rows by label with String.compareTo, which is case-sensitive, so "Zoom" sorts before
     * "apple" because 'Z' (90) is less than 'a' (97).
     */
    private static Comparator<ProcessDetail> ALPHABETIC_COMPARATOR = new Comparator<ProcessDetail>() {
        @Override
        public int compare(ProcessDetail left, ProcessDetail right) {
            return left.getApplicationName().compareTo(right.getApplicationName());
        }
    };

    /**
     * The adapter reads this same list, so it is cleared and refilled in place and never replaced.
     */
    private final List<ProcessDetail> mProcessDetails = new ArrayList<>();
    /**
     * Filled once in onCreate, then checked with contains for every app the task returns.
     */
    private final List<String> mIgnoredPackages = new ArrayList<>();
    private ActivityManager mActivityManager;
    private ProcessDetailAdapter mAdapter;
    /**
     * Holds the load in progress and is set back to null when that load completes or in onDestroy.
     */
    @Nullable
    private ProcessDetailTask mProcessDetailTask;
    private View mSpinner;
    private TextView mFreeRam;
    private TextView mRamResult;
    private TextView mAppsCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.running_process_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.ram_booster);

        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        mIgnoredPackages.add(getPackageName());
        mIgnoredPackages.addAll(Arrays.asList(IGNORED_SYSTEM_PACKAGES));
        mSpinner = findViewById(R.id.spinner);
        // mFreeRam gets the available-RAM text, and mRamResult gets the amount freed after a
        // boost.
        mFreeRam = findViewById(R.id.remaining_battery_percentage);
        mRamResult = findViewById(R.id.tempreture);
        mAppsCount = findViewById(R.id.apps_consuming);
        mAdapter = new ProcessDetailAdapter(mProcessDetails);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.button_boost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boost();
            }
        });

        // Available RAM is shown at once, before any boost, while the list waits for onResume.
        showFreeRam();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the usage-access settings checks again and
        // fills the list.
        checkPermissions();
        loadApps();
    }

    @SuppressLint("SetTextI18n")
    private void loadApps() {
        // The window is the 24 hours before now: to = 1,000,000,000 ms gives from = 1,000,000,000
        // - 86,400,000 = 913,600,000 ms.
        long to = Calendar.getInstance().getTimeInMillis();
        long from = to - TimeUnit.DAYS.toMillis(1);
        mSpinner.setVisibility(View.VISIBLE);
        // Only the newest load delivers its list.
        if (mProcessDetailTask != null) {
            mProcessDetailTask.cancel(true);
        }
        // The listener is called from onPostExecute, which runs on the UI thread, so it can touch
        // views and the adapter directly.
        mProcessDetailTask = new ProcessDetailTask(getPackageManager(),
                (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE), from, to,
                new ProcessDetailTask.OnTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(@NonNull List<ProcessDetail> processDetails) {
                        mProcessDetailTask = null;
                        mSpinner.setVisibility(View.GONE);
                        // Clearing first means a reload replaces the rows instead of adding the
                        // same apps a second time.
                        mProcessDetails.clear();
                        for (ProcessDetail processDetail : processDetails) {
                            if (!mIgnoredPackages.contains(processDetail.getPackageName())) {
                                mProcessDetails.add(processDetail);
                            }
                        }
                        Collections.sort(mProcessDetails, ALPHABETIC_COMPARATOR);
                        // The count is taken after filtering, so ignored packages are not counted.
                        mAppsCount.setText("Running Apps :  " + mProcessDetails.size());
                        mAdapter.notifyDataSetChanged();
                    }
                });
        mProcessDetailTask.execute();
    }

    /**
     * loadApps runs right after this whatever the mode, so without access the list may come back
     * empty while the dialog is showing.
     */
    private void checkPermissions() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), getPackageName());
        if (mode == AppOpsManager.MODE_ALLOWED) {
            return;
        }
        showDialogUsage();
    }

    private void showDialogUsage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with a null parent because the dialog provides the window, and the two
        // TextViews serve as buttons.
        View view = getLayoutInflater().inflate(R.layout.usage_access_dialog, null);
        builder.setView(view);

        TextView ignore = view.findViewById(R.id.ignore);
        TextView accept = view.findViewById(R.id.accept);
        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list needs usage access, so declining closes the screen.
                finish();
            }
        });

        // The dialog is created before the accept listener is set so that listener can dismiss
        // this exact instance.
        final AlertDialog dialog = builder.create();
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // onResume checks again on return from settings.
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
        });
        dialog.show();
    }

    /**
     * Stops the listed apps' background processes and shows how much available RAM grew.
     */
    @SuppressLint("SetTextI18n")
    private void boost() {
        // Available RAM is sampled before and after the kills: 1200 MB before and 1350 MB after
        // shows 150 MB freed.
        long before = availableMb();
        for (ProcessDetail processDetail : mProcessDetails) {
            mActivityManager.killBackgroundProcesses(processDetail.getPackageName());
        }
        // Clamped at zero, so if other apps took memory in the meantime (1200 MB before and 1180
        // MB after) it shows 0 rather than -20.
        long freed = Math.max(0, availableMb() - before);
        mRamResult.setText("RAM freed : " + freed + " MB");
        showFreeRam();
        // Set on every Boost press, even when nothing was freed, for the caller to read once this
        // screen finishes.
        setResult(Activity.RESULT_OK);
    }

    @SuppressLint("SetTextI18n")
    private void showFreeRam() {
        mFreeRam.setText(availableMb() + " MB free");
    }

    private long availableMb() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(memoryInfo);
        // Bytes become whole megabytes by integer division, rounding down, so 3,221,225,472 bytes
        // gives 3072 MB.
        return memoryInfo.availMem / (1024 * 1024);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, and any result set by boost is kept.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling ends the loop in doInBackground at the next package and makes AsyncTask skip
        // onPostExecute, so the listener never touches a destroyed screen.
        if (mProcessDetailTask != null) {
            mProcessDetailTask.cancel(true);
            mProcessDetailTask = null;
        }
    }
}
