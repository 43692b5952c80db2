/*
 * Scans apps used recently, measures each one's cache folder on external storage and lists the
 * apps that have one, then hands the user's choice to FindcacheFileActivity. onResume checks usage
 * access through checkPermissions and, once it is granted, refreshData starts a ProcessDetailTask
 * over a time window picked by mProcessType. The task's listener drops ignored packages, builds
 * the cacheItems rows the adapter shows, and fills the size labels through calculateFileSize. If
 * no rows are found, the screen forwards at once with "1"; otherwise the boost button forwards
 * with "0" and the size of the checked apps. ButterKnife.bind in onCreate must run before any
 * bound view is touched.
 */
package com.quameza.ram.cleaner.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.quameza.ram.cleaner.adapter.CacheCleanAdapter;
import com.quameza.ram.cleaner.modal.CacheDataItems;
import com.quameza.ram.cleaner.modal.ProcessDetail;
import com.quameza.ram.cleaner.utill.AppConnstants;
import com.quameza.ram.cleaner.utill.ProcessDetailTask;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;

public class CacheCleanActivity extends AppCompatActivity {

  /**
   * Source-only constants that pick how far back refreshData looks for app usage; onCreate always
   * sets LAST_DAY, and RECENT falls into the default ten-minute branch.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ProcessType {
    int ALL = 1;
    int LAST_DAY = 2;
    int LAST_HOUR = 3;
    int RECENT = 4;
  }



  private static final String ARG_PROCESS_TYPE = "argProcessType";

  public static final String TAG = BatteryProcessActivity.class.getSimpleName();

  /**
   * Joined in onCreate with this app's own package to form mIgnoredPackages, so neither this app
   * nor these system packages ever get a cache row.
   */
  private static final String[] IGNORED_SYSTEM_PACKAGES = {
    "android", "com.android.systemui"
  };

  private static Comparator<ProcessDetail> ALPHABETIC_COMPARATOR = new Comparator<ProcessDetail>() {
    @Override
    public int compare(final ProcessDetail d1, final ProcessDetail d2) {
      return d1.getApplicationName().compareTo(d2.getApplicationName());
    }
  };

  private static Comparator<ProcessDetail> TIMESTAMP_COMPARATOR = new Comparator<ProcessDetail>() {
    @Override
    public int compare(final ProcessDetail d1, final ProcessDetail d2) {
      return Long.compare(d2.getLastUsedTimestamp(), d1.getLastUsedTimestamp());
    }
  };

  private PackageManager mPackageManager;
  private UsageStatsManager mUsageStatsManager;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  /**
   * Holds the scan in flight, if any; refreshData cancels and replaces it, its listener clears it
   * on completion, and onDestroy cancels it.
   */
  @Nullable private ProcessDetailTask mProcessDetailTask;
  @BindView(R.id.spinner)
  ProgressBar mSpinner;
  @BindView(R.id.button_boost)
  AppCompatButton buttonBoost;
  @BindView(R.id.cache_value)
  TextView cache_value;
  @BindView(R.id.tempreture)
  TextView tempreture;
  @BindView(R.id.apps_consuming)
  TextView appsConsuming;
  @BindView(R.id.mb_gb)
  TextView mbGb;
  private List<ProcessDetail> mProcessDetails = new ArrayList<>();
  private CacheCleanAdapter mAdapter;
  private int mProcessType;
  private List<String> mIgnoredPackages = new ArrayList<>();
  private ArrayList<File> mFiles;
  private String mCacheValue;
  private IntentFilter intentfilter;
  /**
   * Rows for apps whose cache folder exists; the adapter is built on this list, and refreshData
   * clears and refills it before calling notifyDataSetChanged.
   */
  private ArrayList<CacheDataItems> cacheItems;
  private long previousTime;


  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cache_activity);
    ButterKnife.bind(this);
    mFiles = new ArrayList<>();
    cacheItems = new ArrayList<>();
    setToolBar();
    mProcessType = ProcessType.LAST_DAY;
    mPackageManager = getApplicationContext().getPackageManager();
    mUsageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
    mIgnoredPackages.add(getPackageName());
    mIgnoredPackages.addAll(Arrays.asList(IGNORED_SYSTEM_PACKAGES));
    // Must follow the binding and the creation of cacheItems, because the adapter is built on that
    // list and attached to the bound recyclerView.
    setupRecyclerView();
  }


  /**
   * Runs on every return to the screen, including coming back from the usage-access settings page.
   * So the permission is checked again each time, and the list is loaded once it is granted.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (checkPermissions()) {
      refreshData();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    mSpinner = null;

    // A scan still running when the screen goes away is cancelled and dropped.
    if (mProcessDetailTask != null) {
      mProcessDetailTask.cancel(true);
      mProcessDetailTask = null;
    }
  }



  private void launchIntentForPackage(@NonNull final String packageName) {
    final Intent launchIntent = mPackageManager.getLaunchIntentForPackage(packageName);
    if (launchIntent == null) {
      Toast.makeText(this, R.string.error_application_can_not_be_launched, Toast.LENGTH_SHORT)
        .show();
      return;
    }
    launchIntent.addFlags(
      Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_SINGLE_TOP
        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    launchIntent.setPackage(null);
    startActivity(launchIntent);
  }

  private void refreshData() {
    long timeStart;
    long timeEnd = Calendar.getInstance().getTimeInMillis();
    // The window ends now and starts earlier by the type's span: for LAST_HOUR with timeEnd =
    // 10,000,000 ms, timeStart = 10,000,000 − 3,600,000 = 6,400,000. ALL starts at 0, the epoch.
    switch (mProcessType) {
      case ProcessType.ALL:
        timeStart = 0;
        break;
      case ProcessType.LAST_DAY:
        timeStart = timeEnd - TimeUnit.DAYS.toMillis(1);
        break;
      case ProcessType.LAST_HOUR:
        timeStart = timeEnd - TimeUnit.HOURS.toMillis(1);
        break;
      default:
        timeStart = timeEnd - TimeUnit.MINUTES.toMillis(10);
        break;
    }

    // The spinner shows only while there is no list from an earlier scan; a refresh on a later
    // resume keeps the old rows on screen without it.
    showProgress(mProcessDetails.isEmpty());

    // A previous scan still in flight is cancelled before the new one replaces it in
    // mProcessDetailTask.
    if (mProcessDetailTask != null) {
      mProcessDetailTask.cancel(true);
    }

    mProcessDetailTask = new ProcessDetailTask(mPackageManager, mUsageStatsManager, timeStart, //
        timeEnd, new ProcessDetailTask.OnTaskCompleteListener() {
      @Override
      public void onTaskComplete(@NonNull List<ProcessDetail> processDetails) {
        mProcessDetailTask = null;
        showProgress(false);
        mProcessDetails.clear();
        // Packages in mIgnoredPackages are skipped, so mProcessDetails keeps the task's order
        // minus this app, "android" and the system UI.
        for (final ProcessDetail processDetail : processDetails) {
          if (mIgnoredPackages.contains(processDetail.getPackageName())) {
            continue;
          }
          mProcessDetails.add(processDetail);
        }
        // cacheItems is rebuilt from scratch on every scan, while mTempFiles collects only this
        // scan's top-level cache entries for the total.
        cacheItems.clear();
        ArrayList<File> mTempFiles = new ArrayList<>();
        String path = AppConnstants.getExternalStoragePath();
        for(int i = 0 ; i < mProcessDetails.size(); i++){
          // Each app's cache folder is looked up under the external storage path at
          // Android/data/<package>/cache; apps without that folder get no row.
          String cachePath = path +"/Android/data/"+mProcessDetails.get(i).getPackageName()+"/cache";
          File file = new File(cachePath);
          String cacheSize;
          if (file.exists() && file.length() > 0) {
            CacheDataItems cacheDataItem = new CacheDataItems();
            double cacheSizeBytes = FileUtils.sizeOfDirectory(new File(cachePath)) ;
            // Sizes under 1000 KB are shown in KB, larger ones in MB: 512,000 bytes gives "500.00
            // KB", while 2,097,152 bytes is 2,048 KB, so it shows "2.00 MB".
            double cacheSizeKb = cacheSizeBytes / 1024.00;
            if (cacheSizeKb < 1000.00)
              cacheSize = (String.format("%.2f",cacheSizeKb))+ " KB";
            else
              cacheSize = String.format("%.2f",(cacheSizeBytes/(1024*1024)))+ " MB";
            // Only the direct entries of the cache folder are collected; calculateFileSize
            // measures any subfolder among them with sizeOfDirectory, so nested content still
            // counts once.
            File[] files = new File(cachePath).listFiles();
            if (files != null) {
              for (int k = 0; k < files.length; k++) {
                mFiles.add(files[k]);
                mTempFiles.add(files[k]);
              }
            }
            cacheDataItem.setIcon(mProcessDetails.get(i).getIcon());
            cacheDataItem.setPackageName(mProcessDetails.get(i).getPackageName() + "");
            cacheDataItem.setSubCategoryName(mProcessDetails.get(i).getApplicationName());
            // The category id is the app's index in mProcessDetails, so ids skip numbers where
            // apps have no cache.
            cacheDataItem.setCategoryId(String.valueOf(i));
            // Every row starts checked; onViewClicked later reads this flag back from the
            // adapter's data.
            cacheDataItem.setIsChecked("YES");
            cacheDataItem.setmFileSize(cacheSize);
            cacheDataItem.setmFile(cachePath);
            cacheItems.add(cacheDataItem);
          }
        }
        // Also sets the MB/GB label. The value is computed even when no rows exist, so it can
        // still be passed on in the intent below.
        mCacheValue = calculateFileSize(mTempFiles);
        if (cacheItems.size() > 0) {
          cache_value.setText(mCacheValue);
          appsConsuming.setText("There are "+cacheItems.size()+" apps having cache.");
          mAdapter.notifyDataSetChanged();
        }else{
          Intent activityStartIntent = new Intent(CacheCleanActivity.this, FindcacheFileActivity.class);
          activityStartIntent.putExtra("cacheche_cleaned","1");
          activityStartIntent.putExtra("clean_app_cache",mCacheValue);
          startActivity(activityStartIntent);
          CacheCleanActivity.this.finish();
        }

      }
    });
    mProcessDetailTask.execute();
  }

  /**
   * Hands the adapter's current rows to the next screen through a static field, then passes "0" to
   * mark that cleaning is still to be done, and the size of the checked apps' caches.
   */
  @OnClick(R.id.button_boost)
  public void onViewClicked() {
    AppConnstants.cacheItems = mAdapter.getData();
    ArrayList<File> checkedFiles = new ArrayList<>();
    // Each row's path is its cache folder, so calculateFileSize takes its directory branch for
    // every checked entry; rows whose flag is not "YES", ignoring case, are left out of the total.
    for (CacheDataItems cacheDataItem : AppConnstants.cacheItems) {
      if (cacheDataItem.getIsChecked().equalsIgnoreCase("YES")) {
        checkedFiles.add(new File(cacheDataItem.getmFile()));
      }
    }
    Intent activityStartIntent = new Intent(this, FindcacheFileActivity.class);
    activityStartIntent.putExtra("cacheche_cleaned","0");
    activityStartIntent.putExtra("clean_app_cache",calculateFileSize(checkedFiles));
    startActivity(activityStartIntent);
    CacheCleanActivity.this.finish();
  }

  private void setupRecyclerView() {
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mAdapter = new CacheCleanAdapter(cacheItems);
    recyclerView.setAdapter(mAdapter);
    recyclerView.setLayoutManager(mLayoutManager);
  }

  private void showProgress(final boolean inProgress) {
    mSpinner.setVisibility(inProgress ? View.VISIBLE : View.GONE);
  }

  /**
   * Asks for the usage-stats app-op and returns whether it is granted. Without it, the scan in
   * refreshData has no usage data to go on.
   */
  private boolean checkPermissions() {
    final AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
    if (appOpsManager.checkOpNoThrow(
      AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED) {
      return true;
    }

    // The dialog cannot be dismissed by back or an outside tap, and its only button opens the
    // system usage-access page; returning false keeps onResume from starting a scan until the
    // check passes on a later resume.
    new AlertDialog.Builder(this, R.style.AlertDialogCustom)
      .setTitle(R.string.enable_usage_stats_title)
      .setMessage(getString(R.string.enable_usage_stats_message))
      .setPositiveButton(R.string.enable_usage_stats_ok_button, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
      })
      .setCancelable(false)
      .create()
      .show();
    return false;
  }

  /**
   * Sums sizes in MB, using sizeOfDirectory for folders and length for files, and reformats the
   * running total after every entry, so the last entry decides the text. Over 1000 MB the total is
   * divided by 1000 and labelled GB: 1,500 MB gives "1.50" with "GB", and 250 MB gives "250.00"
   * with "MB". An empty list returns "" and blanks the unit label. The number uses the default
   * locale, and the unit goes into mbGb rather than into the returned string.
   */
  @SuppressLint("DefaultLocale")
  protected String calculateFileSize(ArrayList<File> files) {
    String total = "";
    String gbMb = "";
    double store = 0;
    for (int i = 0; i < files.size(); i++) {
      if (files.get(i).isDirectory()) {
        double dirSizeMb = FileUtils.sizeOfDirectory(files.get(i)) / (1024.0 * 1024.0);
        store = store + dirSizeMb;
        Log.v("SIZE IN MB1", files.get(i) + "====" + store);
        if (store > 1000.00) {
          total = String.format("%.2f", (store / 1000.00));
          gbMb = "GB";
        } else {
          total = String.format("%.2f", (store));
          gbMb = "MB";
        }
      } else {
        double size = files.get(i).length() / (1024.0 * 1024.0);
        store = store + size;
        Log.v("SIZE IN MB", files.get(i) + "====" + store);
        if (store > 1000.00) {
          total = String.format("%.2f", (store / 1000.00));
          gbMb = "GB";
        } else {
          total = String.format("%.2f", (store));
          gbMb = "MB";
        }
      }
    }
    mbGb.setText(gbMb);
    return total;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow, enabled in setToolBar, closes the screen.
    if (item.getItemId() ==
      android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  private void setToolBar() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    Objects.requireNonNull(getSupportActionBar())
      .setDisplayHomeAsUpEnabled(true);
    Objects.requireNonNull(getSupportActionBar())
      .setTitle(R.string.clean_cache);
  }

}
