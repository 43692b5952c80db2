/*
 * Shows apps seen in recent usage statistics together with live battery level and temperature, and
 * lets the user stop their background processes in one tap. onCreate may hand off straight to the
 * boost animation if a boost happened within the last seven minutes. Otherwise it registers the
 * battery receiver and builds the list. Each onResume checks usage-access permission and starts a
 * ProcessDetailTask whose callback filters, sorts and publishes into the list the adapter was
 * built on. The boost button kills each listed package, stores the time for the cooldown check,
 * and moves on to the animation screen.
 */
package com.quameza.ram.cleaner.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.quameza.ram.cleaner.utill.PrefManager;
import com.quameza.ram.cleaner.utill.ProcessDetailTask;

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

public class BatteryProcessActivity extends AppCompatActivity {

    public static final String TAG = BatteryProcessActivity.class.getSimpleName();

    /**
     * Platform packages left out of the list alongside this app's own package.
     */
    private static final String[] IGNORED_SYSTEM_PACKAGES = new String[]{"android", "com.android.systemui"};

    /**
     * Orders by application name using String.compareTo, so uppercase names sort before lowercase
     * ones.
     */
    private static Comparator<ProcessDetail> ALPHABETIC_COMPARATOR = new Comparator<ProcessDetail>() {
        @Override
        public int compare(final ProcessDetail a, final ProcessDetail b) {
            return a.getApplicationName().compareTo(b.getApplicationName());
        }
    };

    private static Comparator<ProcessDetail> TIMESTAMP_COMPARATOR = new Comparator<ProcessDetail>() {
        public int compare(final ProcessDetail a, final ProcessDetail b) {
            // Arguments are swapped so larger timestamps come first, putting the most recently
            // used app at the top.
            return Long.compare(b.getLastUsedTimestamp(), a.getLastUsedTimestamp());
        }
    };

    /**
     * The adapter is built on this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ProcessDetail> mProcessDetails = new ArrayList<>();
    private ProcessDetailAdapter mAdapter;

    private List<String> mIgnoredPackages = new ArrayList<>();

    /**
     * One of the ProcessType constants; it picks the time window used by refreshData and the sort
     * order. The shown code only ever sets it to LAST_DAY.
     */
    private int mProcessType;

    private ActivityManager mActivityManager;
    private PackageManager mPackageManager;
    private UsageStatsManager mUsageStatsManager;

    /**
     * Non-null only while a load is running; the completion callback clears it.
     */
    @Nullable
    private ProcessDetailTask mProcessDetailTask;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.spinner)
    ProgressBar mSpinner;

    @BindView(R.id.button_boost)
    AppCompatButton buttonBoost;
    @BindView(R.id.remaining_battery_percentage)
    TextView remainingBatteryPercentage;
    @BindView(R.id.tempreture)
    TextView tempreture;
    @BindView(R.id.apps_consuming)
    TextView appsConsuming;
    private IntentFilter intentfilter;
    private PrefManager mPref;
    private AlertDialog usageDialog;

    // Inherited methods
    // ------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.running_process_activity);
        ButterKnife.bind(this);

        mPref = new PrefManager(this);

        // Cooldown check: the stored value is the millisecond string written by onViewClicked. For
        // a boost made 5 minutes ago, now minus 7 minutes falls 2 minutes before it, so the
        // animation screen opens instead of this one.
        if (mPref.getBatteryBoostTime() != null) {
            long batteryBoostTime = Long.parseLong(mPref.getBatteryBoostTime());
            long currentTime = Calendar.getInstance().getTimeInMillis();
            currentTime = currentTime - TimeUnit.MINUTES.toMillis(7);
            if (currentTime < batteryBoostTime) {
                startActivity(new Intent(BatteryProcessActivity.this, BatteryBoostAnimationActivity.class));
                finish();
            }
        }

        setToolBar();
        loadBatterySection();
        // The window must be set before onResume calls refreshData.
        mProcessType = ProcessType.LAST_DAY;

        mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        mPackageManager = getApplicationContext().getPackageManager();
        mUsageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);

        // Filled before the first refreshData so the callback can drop this app and the system
        // packages from the results.
        mIgnoredPackages.add(getPackageName());
        mIgnoredPackages.addAll(Arrays.asList(IGNORED_SYSTEM_PACKAGES));

        // The adapter must exist before onResume, because the task callback calls
        // notifyDataSetChanged on it.
        setupRecyclerView();

    }


    @OnClick(R.id.button_boost)
    public void onViewClicked() {


        // Uses the list as last shown, so only packages that passed the ignore filter are passed
        // to killBackgroundProcesses.
        for (int i = 0; i < mProcessDetails.size(); i++) {

            mActivityManager.killBackgroundProcesses(mProcessDetails.get(i).getPackageName());
            Log.v("Kill", mProcessDetails.get(i).getPackageName());

        }
        long lastboosttime = Calendar.getInstance().getTimeInMillis();
        // Saved as a decimal string because onCreate reads it back with Long.parseLong.
        mPref.setBatteryBoostTime("" + lastboosttime);
        startActivity(new Intent(BatteryProcessActivity.this, BatteryBoostAnimationActivity.class));
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the usage access settings screen re-checks the
        // permission before loading again.
        checkPermissions();
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSpinner = null;

        if (mProcessDetailTask != null) {
            mProcessDetailTask.cancel(true);
            mProcessDetailTask = null;
        }
        if (batteryInfoReceiver != null) {
            // Nulled after unregistering so a second pass through here cannot unregister it twice.
            unregisterReceiver(batteryInfoReceiver);
            batteryInfoReceiver = null;
        }
    }

    // Methods
    // ------------------------------------------------------------------------------------------

    private void launchIntentForPackage(@NonNull final String packageName) {
        final Intent launchIntent = mPackageManager.getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            Toast.makeText(this,
                    R.string.error_application_can_not_be_launched,
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launchIntent.setPackage(null);
        startActivity(launchIntent);
    }


    private void refreshData() {
        long from;
        long to;

        final Calendar calendar = Calendar.getInstance();
        to = calendar.getTimeInMillis();
        // Maps the window to a start time. LAST_DAY gives from = to minus 86,400,000 ms, and ALL
        // starts at epoch 0. An unknown value falls through default to the 10-minute RECENT
        // window.
        switch (mProcessType) {
            default:
            case ProcessType.RECENT:
                from = to - TimeUnit.MINUTES.toMillis(10);
                break;
            case ProcessType.LAST_HOUR:
                from = to - TimeUnit.HOURS.toMillis(1);
                break;
            case ProcessType.LAST_DAY:
                from = to - TimeUnit.DAYS.toMillis(1);
                break;
            case ProcessType.ALL:
                from = 0;
                break;
        }

        // The spinner is shown only when the list is empty, so rows from an earlier load stay
        // visible during a refresh.
        showProgress(mProcessDetails.isEmpty());

        if (mProcessDetailTask != null) {
            // A load still in flight is cancelled so its older window cannot overwrite the newer
            // result.
            mProcessDetailTask.cancel(true);
        }

        mProcessDetailTask = new ProcessDetailTask(
                mPackageManager,
                mUsageStatsManager,
                from, to,
                new ProcessDetailTask.OnTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(@NonNull final List<ProcessDetail> pProcessDetails) {
                        // Cleared first so the next refreshData sees no task left to cancel.
                        mProcessDetailTask = null;

                        showProgress(false);
                        mProcessDetails.clear();

                        for (ProcessDetail processDetail : pProcessDetails) {
                            if (mIgnoredPackages.contains(processDetail.getPackageName())) {
                                continue;
                            }
                            mProcessDetails.add(processDetail);
                        }

                        // RECENT shows the newest first, and every other window lists apps
                        // alphabetically.
                        Collections.sort(mProcessDetails, mProcessType == ProcessType.RECENT ? TIMESTAMP_COMPARATOR : ALPHABETIC_COMPARATOR);

                        // The count is taken after filtering, so ignored packages are not
                        // included.
                        appsConsuming.setText("Running Apps :  " + mProcessDetails.size());

                        mAdapter.notifyDataSetChanged();
                    }
                });
        mProcessDetailTask.execute();

    }


    private void setupRecyclerView() {
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        mAdapter = new ProcessDetailAdapter(mProcessDetails);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }


    private void showProgress(final boolean pShow) {
        mSpinner.setVisibility(pShow ? View.VISIBLE : View.GONE);
    }

    private void checkPermissions() {

        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // Usage stats access is granted through AppOps rather than a runtime permission, so
        // checkOpNoThrow reads its mode. Any mode other than MODE_ALLOWED leads to the dialog.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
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

        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the screen, since the list cannot be built without usage
                // access.
                finish();
            }
        });

        final AlertDialog dialog = builder.create();
        // Kept so the next resume can dismiss this dialog before building a new one.
        usageDialog = dialog;
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The settings screen is opened on top; onResume checks the permission again when
                // the user comes back.
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
        });

        dialog.show();
    }

    private void loadBatterySection() {
        intentfilter = new IntentFilter();
        intentfilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentfilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentfilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering. The receiver field is set by its initializer before
        // onCreate runs, so it is non-null here.
        registerReceiver(batteryInfoReceiver, intentfilter);
    }


    private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Power connected and disconnected carry no battery extras, so they leave the shown
            // figures as they are.
            if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                return;
            }
            // Missing level or scale default to -1, which the guard below turns into a percentage
            // of 0.
            boolean isPresent = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int temper = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int percentage = 0;
            if (level >= 0 && scale > 0) {
                // Scales the raw level to percent with integer division: level 150 on scale 200
                // gives 75.
                percentage = (level * 100) / scale;
            }

            remainingBatteryPercentage.setText("" + percentage);
            if (intent.getExtras() != null) {

                if (isPresent) {
                    // Celsius to Fahrenheit
                    tempreture.setText("Tempreture  " + temper / 10 + " | " + (temper / 10.0F * 9.0F / 5.0F + 32.0F) + "\u00B0" + "F");

                }
            } else {

                tempreture.setText("Tempreture  " + temper / 10 + " | " + 38.66F + "\u00B0" + "F");

            }
        }

    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if the layout's toolbar did not become the action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.battery_safe);
    }

    // Inner and Anonymous Classes
    // ------------------------------------------------------------------------------------------

    @SuppressWarnings("unused")
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProcessType {
        int RECENT = 4;
        int LAST_HOUR = 3;
        int LAST_DAY = 2;
        int ALL = 1;
    }

}
