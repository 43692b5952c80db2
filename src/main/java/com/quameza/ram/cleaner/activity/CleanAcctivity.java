/*
 * Scans device storage in five categories (app cache folders, a hidden temp folder, DCIM
 * thumbnails, APK files and misc files picked by extension) and shows them as a checkable
 * expandable list, with a running total on the clean button. onCreate hands the adapter the
 * still-empty parentItems and childItems lists and starts MyAsyncTask. Its background pass fills
 * arCategory and mFiles, posts updateUIHere after each category, then turns each category into
 * string maps that it appends to the adapter's lists on the UI thread. A separate thread moves the
 * arc progress until onPostExecute stops it. After the scan, the selected total is held in the
 * clean button's text: onParentClick and onChildClick parse it, add or subtract a size, and write
 * it back.
 */
package com.quameza.ram.cleaner.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.adapter.MyCategoriesExpandableListAdapter;
import com.quameza.ram.cleaner.modal.AppListMain;
import com.quameza.ram.cleaner.modal.ChildDataItems;
import com.quameza.ram.cleaner.modal.FileInfoModal;
import com.quameza.ram.cleaner.modal.ParentDataItems;
import com.quameza.ram.cleaner.utill.AppConnstants;
import com.quameza.ram.cleaner.utill.ConstantManager;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.apache.commons.io.FileUtils;

/**
 * The adapter reports group and entry checkbox changes back through the two listener interfaces,
 * which is why the activity passes itself twice to the adapter's constructor.
 */
public class CleanAcctivity extends AppCompatActivity implements MyCategoriesExpandableListAdapter.GroupClickListener, MyCategoriesExpandableListAdapter.ChildClickListener {

    /**
     * Number part of the scanned total. It is written by updateUIHere while the scan runs and by
     * onPostExecute at the end, and onPostExecute also reads it back to build the button text.
     */
    @BindView(R.id.total_gb)
    TextView totalGb;
    /**
     * Unit label ("MB" or "GB") that goes with totalGb.
     */
    @BindView(R.id.gb_mb)
    TextView gbMb;
    /**
     * Arc gauge moved by the thread that callProgress starts; its maximum is set to 100 there.
     */
    @BindView(R.id.progressBar4)
    ArcProgress progressBar4;
    /**
     * Its text also serves as state. While it reads "Scanning....." the click, back and home
     * handlers refuse to leave, and afterwards it reads "Clean <number> MB|GB", which the two
     * click callbacks parse as their running total.
     */
    @BindView(R.id.clean_button)
    AppCompatButton cleanButton;
    @BindView(R.id.expandable_list)
    ExpandableListView expandableList;


    /**
     * Category objects built by the background pass in the order Cache, Temp Files, Thumb Files,
     * Apk Files, Misc Files, and then walked once to build parentItems and childItems.
     */
    private ArrayList<ParentDataItems> arCategory;
    /**
     * A new list is assigned before each category is built, so each ParentDataItems keeps its own
     * entries and a later category never adds to an earlier one.
     */
    private ArrayList<ChildDataItems> arSubCategory;
    private MyCategoriesExpandableListAdapter myCategoriesExpandableListAdapter;
    /**
     * One map per category, with keys category_id, category_name, header_file_size and is_checked.
     * The adapter reads this list, so it is only appended to on the UI thread.
     */
    private ArrayList<HashMap<String, String>> parentItems;
    /**
     * Index-aligned with parentItems: childItems.get(g) holds the entry maps of group g, which
     * onChildClick looks up by group and child position to read "file_size".
     */
    private ArrayList<ArrayList<HashMap<String, String>>> childItems;

    /**
     * Launcher apps found at the start of the scan. Their package names form the cache paths, and
     * the list is also handed to the adapter.
     */
    private ArrayList<AppListMain> appListMainArrayList = new ArrayList<>();
    /**
     * Every file or folder found in any category, in the order found. updateUIHere and the final
     * total in doInBackground both sum over it. Folders from app caches are measured whole with
     * FileUtils.sizeOfDirectory.
     */
    private ArrayList<File> mFiles = new ArrayList<>();
    @BindView(R.id.circular_progress)
    ProgressBar circularProgress;

    private List<LinkedHashMap<String, HashMap<String, ArrayList<FileInfoModal>>>> list = new ArrayList<>(5);
    // Shared between the progress thread and the UI thread.
    private volatile float progressStatus = 0;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper, and the runnables the progress thread posts to it run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Two decimals using the default locale's symbols, so it can write a comma as the decimal
     * mark; the click callbacks turn commas back into points before parsing.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private ArrayList<File> mEmptyFolderList;
    /**
     * Stop flag for the progress thread. callProgress clears it, and onPostExecute sets it when
     * the scan found nothing.
     */
    private volatile boolean isCanceled;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_activity);
        // Fills the @BindView fields. They are null until this runs, and the adapter setup and the
        // scan below use them.
        ButterKnife.bind(this);

        setToolBar();
        /**
         * Initialize Array List Objects
         **/

        arCategory = new ArrayList<ParentDataItems>();
        arSubCategory = new ArrayList<ChildDataItems>();

        parentItems = new ArrayList<HashMap<String, String>>();
        childItems = new ArrayList<ArrayList<HashMap<String, String>>>();
        mEmptyFolderList = new ArrayList<>();

        // The adapter is built on the empty lists and shown before the scan fills them. The scan
        // adds each group on the UI thread with notifyDataSetChanged, and onPostExecute calls it
        // again once the data is in.
        myCategoriesExpandableListAdapter = new MyCategoriesExpandableListAdapter(this, parentItems, childItems, false, appListMainArrayList, this, this);
        expandableList.setAdapter(myCategoriesExpandableListAdapter);
        // AsyncTask.execute runs onPreExecute right here on the UI thread, so the button reads
        // "Scanning....." before onCreate returns.
        new MyAsyncTask().execute();
    }


    @OnClick(R.id.clean_button)
    public void onViewClicked() {
        // The button text is compared, ignoring case, with the exact string set in onPreExecute.
        // Any other text moves on to the after-clean screen with clean_already "0" and closes this
        // activity.
        if (cleanButton.getText().toString().equalsIgnoreCase("Scanning.....")) {
            Toast.makeText(this, "Please wait... scanning files", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(CleanAcctivity.this, AfterCleanAnimationActivity.class);
            intent.putExtra("clean_already", "0");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same guard as the clean button: while the scan is running, back only shows a toast.
        if (cleanButton.getText().toString().equalsIgnoreCase("Scanning.....")) {
            Toast.makeText(this, "Please wait... scanning files", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adjusts the button total when a whole category is toggled. A checkState of 1 adds the
     * category's header size, and any other value subtracts it. The total is worked out in MB,
     * with GB values multiplied by 1000. For example, the button "Clean  1.25  GB" gives 1250 MB,
     * and adding a "300.00MB" header gives 1550, shown as "Clean  1.55  GB".
     */
    @Override
    public void onParentClick(int checkState, String mHeaderSize) {
        String finalMHeaderItem = "";
        if (mHeaderSize != null) {
            // calculateFileSize writes no grouping, so a comma can only be the locale's decimal
            // separator.
            finalMHeaderItem = mHeaderSize.replaceAll(",", ".");
        }
        // Skips a null or empty header. calculateFileSize returns "" for a category with no files,
        // so toggling an empty group leaves the total unchanged.
        if (finalMHeaderItem.length() > 2) {

            double subMenuTotal = 0;
            double mainTotal = 0;
            double finalValueTotal = 0;

            // After "Clean" is removed, the last two characters give the unit, and
            // Double.parseDouble ignores the spaces around the number. If the text ends in
            // anything else, such as "Scanning.....", neither branch matches and mainTotal stays
            // 0.
            String mCleanButtonText = cleanButton.getText().toString().replaceAll("Clean", "");
            String buttonUnit = mCleanButtonText.substring(mCleanButtonText.length() - 2);

            if (buttonUnit.equalsIgnoreCase("MB")) {

                mainTotal = Double.parseDouble(mCleanButtonText.
                        replaceAll("MB", "").replaceAll(",", "."));
            } else if (buttonUnit.equalsIgnoreCase("GB")) {
                mainTotal = Double.parseDouble(mCleanButtonText
                        .replaceAll("GB", "")
                        .replaceAll(",", ".")) * 1000;
            }

            // Header sizes come from calculateFileSize with the unit attached and no space, such
            // as "300.00MB", so the last two characters are the unit.
            String sizeUnit = finalMHeaderItem.substring(finalMHeaderItem.length() - 2);

            if (sizeUnit.equalsIgnoreCase("MB")) {

                if (checkState == 1) {
                    subMenuTotal = Double.parseDouble(finalMHeaderItem
                            .replaceAll("MB", ""));
                    finalValueTotal = mainTotal + subMenuTotal;
                    // Totals over 1000 MB are shown in GB, and a total of zero or less hides the
                    // button and resets it to 0.00 MB. Example: 1250 + 300 = 1550, which gives
                    // "Clean  1.55  GB".
                    if (finalValueTotal > 1000) {
                        cleanButton.setText("Clean  " + (df.format(finalValueTotal / 1000)) + "  GB");
                        cleanButton.setVisibility(View.VISIBLE);
                    } else if (finalValueTotal < 1000 && finalValueTotal > 0) {
                        cleanButton.setText("Clean  " + (df.format(finalValueTotal)) + "  MB");
                        cleanButton.setVisibility(View.VISIBLE);
                    } else if (finalValueTotal <= 0) {

                        // "%.2f" uses the default locale, so this may read "0,00"; later parses
                        // replace the comma first.
                        cleanButton.setText("Clean  " + String.format("%.2f", 0.0) + "  MB");
                        cleanButton.setVisibility(View.GONE);
                    }
                } else {
                    subMenuTotal = Double.parseDouble(finalMHeaderItem
                            .replaceAll("MB", ""));
                    finalValueTotal = mainTotal - subMenuTotal;
                    if (finalValueTotal > 1000) {
                        cleanButton.setText("Clean  " + (df.format(finalValueTotal / 1000)) + "  GB");
                        cleanButton.setVisibility(View.VISIBLE);
                    } else if (finalValueTotal < 1000 && finalValueTotal > 0) {
                        cleanButton.setText("Clean  " + (df.format(finalValueTotal)) + "  MB");
                        cleanButton.setVisibility(View.VISIBLE);
                    } else if (finalValueTotal <= 0) {
                        cleanButton.setText("Clean  " + String.format("%.2f", 0.0) + "  MB");
                        cleanButton.setVisibility(View.GONE);
                    }
                }
            } else if (sizeUnit.equalsIgnoreCase("GB")) {

                if (checkState == 1) {
                    subMenuTotal = Double.parseDouble(finalMHeaderItem
                            .replaceAll("GB", "")) * 1000;
                    finalValueTotal = mainTotal + subMenuTotal;
                    if (finalValueTotal > 1000) {
                        cleanButton.setText("Clean  " + df.format(finalValueTotal / 1000) + "  GB");
                        cleanButton.setVisibility(View.VISIBLE);
                    } else if (finalValueTotal < 1000 && finalValueTotal > 0) {
                        cleanButton.setText("Clean  " + df.format(finalValueTotal) + "  MB");
                        cleanButton.setVisibility(View.VISIBLE);
                    } else if (finalValueTotal <= 0) {
                        cleanButton.setText("Clean  " + String.format("%.2f", 0.0) + "  MB");
                        cleanButton.setVisibility(View.GONE);
                    }
                } else {

                    subMenuTotal = Double.parseDouble(finalMHeaderItem
                            .replaceAll("GB", "")) * 1000;
                    finalValueTotal = mainTotal - subMenuTotal;

                    if (finalValueTotal > 1000) {
                        cleanButton.setText("Clean  " + (df.format(finalValueTotal / 1000)) + "  GB");
                        cleanButton.setVisibility(View.VISIBLE);
                    } else if (finalValueTotal < 1000 && finalValueTotal > 0) {
                        cleanButton.setText("Clean  " + (df.format(finalValueTotal)) + "  MB");
                        cleanButton.setVisibility(View.VISIBLE);
                    } else if (finalValueTotal <= 0) {
                        cleanButton.setText("Clean  " + String.format("%.2f", 0.0) + "  MB");
                        cleanButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Does the same total bookkeeping as onParentClick, for a single entry. A checkState of 1 adds
     * the entry's size, and any other value subtracts it. The size is read from childItems at the
     * given group and child index, not from childFileSize. For example, unchecking a "250.00 MB"
     * entry with the button at "Clean 800.00 MB" gives 550, shown as "Clean  550.00  MB".
     */
    @Override
    public void onChildClick(int groupPosition, int relativechildPos, int checkState, String childFileSize) {

        double subMenuTotal = 0;
        double mainTotal = 0;
        double finalValueTotal = 0;

        // Entry sizes are written as "<n> KB" or "<n> MB" during the scan. A KB entry matches
        // neither unit branch below and leaves the button unchanged.
        String childItemSize = childItems.get(groupPosition).get(relativechildPos).get("file_size");
        // As in onParentClick, a decimal comma written by the locale is turned back into a point.
        String mCleanButtonText = cleanButton.getText().toString().replaceAll("Clean", "").replaceAll(",", ".");
        String buttonUnit = mCleanButtonText.substring(mCleanButtonText.length() - 2);

        if (buttonUnit.equalsIgnoreCase("MB")) {
            mainTotal = Double.parseDouble(mCleanButtonText.replaceAll("MB", ""));
        } else if (buttonUnit.equalsIgnoreCase("GB")) {
            mainTotal = Double.parseDouble(mCleanButtonText.replaceAll("GB", "")) * 1000;
        }

        // Throws NullPointerException if the entry map has no "file_size". The unit is taken
        // before the comma is replaced, which does not change the last two characters.
        String sizeUnit = Objects.requireNonNull(childItemSize).substring(childItemSize.length() - 2);
        childItemSize = childItemSize.replaceAll(",", ".");

        if (sizeUnit.equalsIgnoreCase("MB")) {

            if (checkState == 1) {
                subMenuTotal = Double.parseDouble(childItemSize.replaceAll("MB", ""));
                finalValueTotal = mainTotal + subMenuTotal;
                if (finalValueTotal > 1000) {
                    cleanButton.setText("Clean  " + (df.format(finalValueTotal / 1000)) + "  GB");
                    cleanButton.setVisibility(View.VISIBLE);
                } else if (finalValueTotal < 1000 && finalValueTotal > 0) {
                    cleanButton.setText("Clean  " + (df.format(finalValueTotal)) + "  MB");
                    cleanButton.setVisibility(View.VISIBLE);
                } else if (finalValueTotal <= 0) {
                    cleanButton.setText("Clean  " + String.format("%.2f", 0.0) + "  MB");
                    cleanButton.setVisibility(View.GONE);
                }

            } else {
                subMenuTotal = Double.parseDouble(childItemSize.replaceAll("MB", ""));
                finalValueTotal = mainTotal - subMenuTotal;
                if (finalValueTotal > 1000) {
                    cleanButton.setText("Clean  " + (df.format((finalValueTotal / 1000))) + "  GB");
                    cleanButton.setVisibility(View.VISIBLE);
                } else if (finalValueTotal < 1000 && finalValueTotal > 0) {
                    cleanButton.setText("Clean  " + (df.format(finalValueTotal)) + "  MB");
                    cleanButton.setVisibility(View.VISIBLE);
                } else if (finalValueTotal <= 0) {
                    cleanButton.setText("Clean  " + String.format("%.2f", 0.0) + "  MB");
                    cleanButton.setVisibility(View.GONE);
                }

            }
        } else if (sizeUnit.equalsIgnoreCase("GB")) {
            if (checkState == 1) {
                subMenuTotal = Double.parseDouble(childItemSize
                        .replaceAll("GB", "")) * 1000;
                finalValueTotal = mainTotal + subMenuTotal;
                if (finalValueTotal > 1000) {
                    cleanButton.setText("Clean  " + (df.format(finalValueTotal / 1000)) + "  GB");
                    cleanButton.setVisibility(View.VISIBLE);

                } else if (finalValueTotal < 1000 && finalValueTotal > 0) {
                    cleanButton.setText("Clean  " + (df.format(finalValueTotal)) + "  MB");
                    cleanButton.setVisibility(View.VISIBLE);
                } else if (finalValueTotal <= 0) {
                    cleanButton.setText("Clean  " + String.format("%.2f", 0.0) + "  MB");
                    cleanButton.setVisibility(View.GONE);
                }
            } else {

                subMenuTotal = Double.parseDouble(childItemSize.replaceAll("GB", "")) * 1000;
                finalValueTotal = mainTotal - subMenuTotal;

                if (finalValueTotal > 1000) {
                    cleanButton.setText("Clean  " + (df.format(finalValueTotal / 1000)) + "  GB");
                    cleanButton.setVisibility(View.VISIBLE);
                } else if (finalValueTotal < 1000 && finalValueTotal > 0) {
                    cleanButton.setText("Clean  " + (df.format(finalValueTotal)) + "  MB");
                    cleanButton.setVisibility(View.VISIBLE);
                } else if (finalValueTotal <= 0) {
                    cleanButton.setText("Clean  " + String.format("%.2f", 0.0) + "  MB");
                    cleanButton.setVisibility(View.GONE);
                }
            }
        }

    }


    @SuppressLint({"DefaultLocale", "LongLogTag"})
    String calculateFileSize(ArrayList<File> mFiles) {
        double totalLength = 0;
        String mGB_MB = "";
        String mTotal = "";

        for (int x = 0; x < mFiles.size(); x++) {
            if (mFiles.get(x).isDirectory()) {
                double calculatedesize = FileUtils.sizeOfDirectory(mFiles.get(x));
                final double sizeInMb1 = calculatedesize / (1024 * 1024);

                totalLength = totalLength + sizeInMb1;

                Log.v("SIZE IN MB1", mFiles.get(x).toString() + "====" + totalLength);

                if (totalLength > 1000) {
                    mTotal = String.format("%.2f", (totalLength / 1000));
                    mGB_MB = "GB";
                } else {
                    mTotal = String.format("%.2f", totalLength);
                    mGB_MB = "MB";
                }
            } else {
                File file = new File(mFiles.get(x).toString());
                double calculatedesize = file.length();
                final double sizeInMb1 = calculatedesize / (1024 * 1024);
                totalLength = totalLength + sizeInMb1;

                Log.v("SIZE IN MB", mFiles.get(x).toString() + "====" + totalLength);

                if (totalLength > 1000) {
                    mTotal = String.format("%.2f", (totalLength / 1000));
                    mGB_MB = "GB";
                } else {
                    mTotal = String.format("%.2f", totalLength);
                    mGB_MB = "MB";
                }
            }
        }
        return mTotal + mGB_MB;
    }


    @SuppressLint("DefaultLocale")
    private void updateUIHere() {
        double totalLength = 0;
        for (int x = 0; x < mFiles.size(); x++) {
            if (mFiles.get(x).isDirectory()) {
                double calculatedesize = FileUtils.sizeOfDirectory(mFiles.get(x));
                final double sizeInMb1 = calculatedesize / (1024 * 1024);

                totalLength = totalLength + sizeInMb1;

                if (totalLength > 1000) {
                    totalGb.setText(String.format("%.2f", (totalLength / 1000)));
                    gbMb.setText("GB");
                } else {
                    totalGb.setText(String.format("%.2f", totalLength));
                    gbMb.setText("MB");
                }
            } else {
                File file = new File(mFiles.get(x).toString());
                double calculatedesize = file.length();
                final double sizeInMb1 = calculatedesize / (1024 * 1024);
                totalLength = totalLength + sizeInMb1;

                if (totalLength > 1000) {
                    totalGb.setText(String.format("%.2f", (totalLength / 1000)));
                    gbMb.setText("GB");
                } else {
                    totalGb.setText(String.format("%.2f", totalLength));
                    gbMb.setText("MB");
                }
            }
        }
    }


    /*
     * -> For showing progress to user about the scanning and space calculating
     * of junk-files, apk, temp, thumb, cache
     * */
    private void callProgress() {
        // Reset before the thread starts, so a new run is not stopped at once by a flag or value
        // left from before.
        isCanceled = false;
        progressBar4.setMax(100);
        progressStatus = 0;

        //Advance the progress bar from a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Steps of 0.1 every 15 ms need 1000 passes, about 15 seconds, to reach 100. The
                // loop ends sooner when onPostExecute sets progressStatus to 100 or sets
                // isCanceled. An interrupt is only logged and the loop goes on.
                while (progressStatus < progressBar4.getMax() && !isCanceled) {
                    progressStatus += 0.1;
                    //Update the progress bar
                    try {
                        Thread.sleep(15);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        public void run() {
                            // The cast to int drops the fraction, so the arc moves one unit per
                            // ten steps, about every 150 ms.
                            progressBar4.setProgress((int) progressStatus);
                        }
                    });
                }
            }
        }).start();
    }


    //Scans the junk file categories asynchronously
    @SuppressLint("StaticFieldLeak")
    public class MyAsyncTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Running total in MB over mFiles, built at the end of doInBackground. onPostExecute uses
         * it to choose between showing results and leaving, and to pick the button unit.
         */
        private double sizeInMb1 = 0;
        /**
         * Formatted total with df, shown in totalGb by onPostExecute; mGB_MB holds its unit.
         */
        private String mTotal;
        private String mGB_MB;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This exact text is what onViewClicked, onBackPressed and onOptionsItemSelected test
            // for to block leaving.
            cleanButton.setText("Scanning.....");
            // callProgress sets the bar's maximum, so it runs here on the UI thread.
            callProgress();
        }

        //For performing required operations in-background or secondary thread
        @SuppressLint("DefaultLocale")
        @Override
        protected Void doInBackground(Void... voids) {
            // Categories are built in order 1 to 5 and appended to arCategory. That order becomes
            // the group order in the list.
            //Get a reference to PackageManager
            final PackageManager pm = getPackageManager();
            //Query the launcher activities of installed apps
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // One AppListMain is added per launcher activity returned by the query.
            for (ResolveInfo ri : pm.queryIntentActivities(intent, 0)) {
                AppListMain app = new AppListMain();
                app.setAppIcon(ri.activityInfo.loadIcon(pm));
                app.setAppName(ri.loadLabel(pm));
                app.setAppPackage(ri.activityInfo.packageName);
                appListMainArrayList.add(app);
            }

            /* first category */
            ParentDataItems map = new ParentDataItems();
            ArrayList<File> fileArrayList = new ArrayList<>();
            map.setCategoryId("1");
            map.setCategoryName("Cache");

            arSubCategory = new ArrayList<ChildDataItems>();

            String mCacheString = AppConnstants.getExternalStoragePath();
            for (int q = 0; q < appListMainArrayList.size(); q++) {

                // Cache folder checked for each launcher app: <external storage
                // path>/Android/data/<package>/cache.
                String mCachePath = mCacheString + "/Android/data/" + appListMainArrayList.get(q).getAppPackage() + "/cache";

                // The folder is used only if it exists and length() reports a nonzero value.
                if (new File(mCachePath).exists() && new File(mCachePath).length() > 0) {
                    ChildDataItems childDataItems = new ChildDataItems();
                    double calculatedesize = FileUtils.sizeOfDirectory(new File(mCachePath));
                    String mSize = "";

                    final double sizeInKb = calculatedesize * 1000;
                    if (sizeInKb < 1000) {
                        mSize = String.format("%.2f", sizeInKb);
                        mSize = mSize + " KB";
                    } else {
                        final double sizeInMb = calculatedesize / (1024 * 1024);
                        mSize = String.format("%.2f", sizeInMb);
                        mSize = mSize + " MB";
                    }

                    // Only the top-level entries go into mFiles and this category's file list;
                    // sub-folders are later measured whole. If listFiles returns null, the app
                    // still gets an entry with its measured size but adds no files.
                    File mList[] = new File(mCachePath).listFiles();
                    if (mList != null) {
                        for (int i1 = 0; i1 < mList.length; i1++) {
                            mFiles.add(mList[i1]);
                            fileArrayList.add(mList[i1]);
                        }
                    }
                    // The app label is stored both as the icon value and as the display name, and
                    // the entry's category id is the app's index in appListMainArrayList.
                    childDataItems.setAppIcon(appListMainArrayList.get(q).getAppName().toString());
                    childDataItems.setSubCategoryName(appListMainArrayList.get(q).getAppName().toString());
                    childDataItems.setCategoryId(String.valueOf(q));
                    // Every entry starts checked, so the check pass below marks every group "YES".
                    childDataItems.setIsChecked("YES");
                    childDataItems.setmFileSize(mSize);
                    childDataItems.setmFile(mCachePath);
                    arSubCategory.add(childDataItems);
                }
            }
            // The header size counts only this category's files, while mFiles keeps collecting
            // across all categories for the grand total.
            map.setSize(calculateFileSize(fileArrayList));
            map.setSubCategory(arSubCategory);
            arCategory.add(map);
            // Posted after each category so the on-screen total updates part-way through the scan.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUIHere();
                }
            });


            /* second category */
            ParentDataItems mapItemTempFile = new ParentDataItems();
            mapItemTempFile.setCategoryId("2");
            mapItemTempFile.setCategoryName("Temp Files");

            arSubCategory = new ArrayList<ChildDataItems>();
            ArrayList<File> fileArrayList1 = new ArrayList<>();
            String mTempPath = AppConnstants.getExternalStoragePath() + "/.temp";

            // Each top-level entry of the temp folder becomes one entry of its own.
            if (new File(mTempPath).exists() && new File(mTempPath).length() > 0) {

                File mList[] = new File(mTempPath).listFiles();
                if (mList != null) {
                    for (int i1 = 0; i1 < mList.length; i1++) {

                        ChildDataItems childDataItems = new ChildDataItems();
                        mFiles.add(mList[i1]);
                        fileArrayList1.add(mList[i1]);
                        double sizeInB = AppConnstants.filesize_in_Bytes(mList[i1].getAbsoluteFile());
                        double sizeInKb = sizeInB * 1000;
                        String mSize = "";

                        if (sizeInKb < 1000) {
                            mSize = String.format("%.2f", sizeInKb);
                            mSize = mSize + " KB";
                        } else {
                            double sizeInMb = sizeInB / (1024 * 1024);
                            mSize = String.format("%.2f", sizeInMb);
                            mSize = mSize + " MB";
                        }

                        childDataItems.setAppIcon(mList[i1].getName());
                        childDataItems.setSubCategoryName(mList[i1].getName());
                        // The entry id is the index within listFiles.
                        childDataItems.setCategoryId(String.valueOf(i1));
                        childDataItems.setIsChecked("YES");
                        childDataItems.setmFileSize(mSize);
                        childDataItems.setmFile(mList[i1].getAbsolutePath());
                        arSubCategory.add(childDataItems);
                    }
                }
            }
            mapItemTempFile.setSize(calculateFileSize(fileArrayList1));
            mapItemTempFile.setSubCategory(arSubCategory);
            arCategory.add(mapItemTempFile);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUIHere();
                }
            });

            /* 3rd Category */
            ParentDataItems mapItemThumbFile = new ParentDataItems();
            mapItemThumbFile.setCategoryId("3");
            mapItemThumbFile.setCategoryName("Thumb Files");

            arSubCategory = new ArrayList<ChildDataItems>();
            ArrayList<File> fileArrayList2 = new ArrayList<>();
            // Thumbnails are looked for in the hidden folder under the public DCIM directory.
            String mThumb = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/.thumbnails";

            if (new File(mThumb).exists() && new File(mThumb).length() > 0) {
                File mList[] = new File(mThumb).listFiles();
                if (mList != null) {
                    for (int i1 = 0; i1 < mList.length; i1++) {

                        // Keeps only plain files whose path ends exactly in ".png" or ".jpg".
                        // Because i1 counts every listed entry, the ids of kept entries can skip
                        // numbers.
                        if (!mList[i1].isDirectory() && (mList[i1].toString().endsWith(".png") || mList[i1].toString().endsWith(".jpg"))) {
                            ChildDataItems childDataItems = new ChildDataItems();
                            mFiles.add(mList[i1]);
                            fileArrayList2.add(mList[i1]);
                            double sizeInB = AppConnstants.filesize_in_Bytes(mList[i1].getAbsoluteFile());
                            double sizeInKb = sizeInB * 1000;
                            String mSize = "";

                            if (sizeInKb < 1000) {
                                mSize = String.format("%.2f", sizeInKb);
                                mSize = mSize + " KB";
                            } else {
                                double sizeInMb = sizeInB / (1024 * 1024);
                                mSize = String.format("%.2f", sizeInMb);
                                mSize = mSize + " MB";
                            }

                            childDataItems.setAppIcon(mList[i1].getName());
                            childDataItems.setSubCategoryName(mList[i1].getName());
                            childDataItems.setCategoryId(String.valueOf(i1));
                            childDataItems.setIsChecked("YES");
                            childDataItems.setmFileSize(mSize);
                            childDataItems.setmFile(mList[i1].getAbsolutePath());
                            arSubCategory.add(childDataItems);
                        }
                    }
                }
            }
            mapItemThumbFile.setSize(calculateFileSize(fileArrayList2));
            mapItemThumbFile.setSubCategory(arSubCategory);
            arCategory.add(mapItemThumbFile);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUIHere();
                }
            });


            /* 4th Category Apk */
            ParentDataItems mapItemApkFile = new ParentDataItems();
            mapItemApkFile.setCategoryId("4");
            mapItemApkFile.setCategoryName("Apk Files");

            arSubCategory = new ArrayList<ChildDataItems>();
            ArrayList<File> fileArrayList3 = new ArrayList<>();

            // Get Apk File
            String[] formats_apkFile = {"apk"};
            // Walks the whole external storage tree recursively. Extensions are given without the
            // dot, and commons-io matches them with case sensitivity.
            ArrayList<File> apkFileList = new ArrayList<>(FileUtils.listFiles(Environment.getExternalStorageDirectory(), formats_apkFile, true));

            for (int i = 0; i < apkFileList.size(); i++) {
                ChildDataItems childDataItems = new ChildDataItems();
                mFiles.add(apkFileList.get(i));
                fileArrayList3.add(apkFileList.get(i));
                double sizeInB = AppConnstants.filesize_in_Bytes(apkFileList.get(i).getAbsoluteFile());
                double sizeInKb = sizeInB * 1000;
                String mSize = "";

                if (sizeInKb < 1000) {
                    mSize = String.format("%.2f", sizeInKb);
                    mSize = mSize + " KB";
                } else {
                    double sizeInMb = sizeInB / (1024 * 1024);
                    mSize = String.format("%.2f", sizeInMb);
                    mSize = mSize + " MB";
                }

                childDataItems.setAppIcon(apkFileList.get(i).getName());
                childDataItems.setSubCategoryName(apkFileList.get(i).getName());
                childDataItems.setCategoryId(String.valueOf(i));
                childDataItems.setIsChecked("YES");
                childDataItems.setmFileSize(mSize);
                childDataItems.setmFile(apkFileList.get(i).getAbsolutePath());
                arSubCategory.add(childDataItems);
            }

            mapItemApkFile.setSize(calculateFileSize(fileArrayList3));
            mapItemApkFile.setSubCategory(arSubCategory);
            arCategory.add(mapItemApkFile);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUIHere();
                }
            });


            /* 5th Category other miscellaneous files */
            ParentDataItems mapItemMiscFiles = new ParentDataItems();
            mapItemMiscFiles.setCategoryId("5");
            mapItemMiscFiles.setCategoryName("Misc Files");

            arSubCategory = new ArrayList<ChildDataItems>();
            ArrayList<File> fileArrayList4 = new ArrayList<>();

            // Get log, temp, archive and other misc files
            String[] formats_logFiles = {"logs", "tmp", "txt", "ZIP", "xml", "json", "svg", "zip", "log", "thumbnails"};
            // Matching is case-sensitive, which is why both "ZIP" and "zip" are listed. The raw
            // Collection is copied into a typed list below.
            Collection logFileListCollection = FileUtils.listFiles(Environment.getExternalStorageDirectory(), formats_logFiles, true);
            ArrayList<File> logFileList = new ArrayList<>(logFileListCollection);

            for (int i = 0; i < logFileList.size(); i++) {
                ChildDataItems childDataItems = new ChildDataItems();
                mFiles.add(logFileList.get(i));
                fileArrayList4.add(logFileList.get(i));

                double sizeInB = AppConnstants.filesize_in_Bytes(logFileList.get(i).getAbsoluteFile());
                double sizeInKb = sizeInB * 1000;
                String mSize = "";

                if (sizeInKb < 1000) {
                    mSize = String.format("%.2f", sizeInKb);
                    mSize = mSize + " KB";
                } else {
                    double sizeInMb = sizeInB / (1024 * 1024);
                    mSize = String.format("%.2f", sizeInMb);
                    mSize = mSize + " MB";
                }

                childDataItems.setAppIcon(logFileList.get(i).getName());
                childDataItems.setSubCategoryName(logFileList.get(i).getName());
                childDataItems.setCategoryId(String.valueOf(i));
                childDataItems.setIsChecked("YES");
                childDataItems.setmFileSize(mSize);
                childDataItems.setmFile(logFileList.get(i).getAbsolutePath());
                arSubCategory.add(childDataItems);
            }

            mapItemMiscFiles.setSize(calculateFileSize(fileArrayList4));
            mapItemMiscFiles.setSubCategory(arSubCategory);
            arCategory.add(mapItemMiscFiles);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUIHere();
                }
            });


            for (ParentDataItems mainItem :
                    arCategory) {

                // Counts checked entries so a group is marked "YES" only when all its entries are
                // checked. A group with no entries gives 0 == 0 and is also "YES".
                int count = 0;
                ArrayList<HashMap<String, String>> secList = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> mainMap = new HashMap<String, String>();
                mainMap.put("category_id", mainItem.getCategoryId());
                mainMap.put("category_name", mainItem.getCategoryName());
                mainMap.put("header_file_size", mainItem.getSize());

                for (ChildDataItems subItem : mainItem.getSubCategory()) {

                    HashMap<String, String> secmap = new HashMap<>();
                    secmap.put("sub_id", subItem.getSubId());
                    secmap.put("sub_category_name", subItem.getSubCategoryName());
                    secmap.put("category_id", subItem.getCategoryId());
                    secmap.put("is_checked", subItem.getIsChecked());
                    secmap.put("file_size", "" + subItem.getmFileSize());
                    secmap.put("file_drawable", subItem.getAppIcon());
                    secmap.put("file_path", subItem.getmFile());
                    if (subItem.getIsChecked().equalsIgnoreCase("YES")) {
                        count++;
                    }
                    secList.add(secmap);
                }

                if (count == mainItem.getSubCategory().size()) {
                    mainItem.setIsChecked("YES");
                } else {
                    mainItem.setIsChecked("NO");
                }

                mainMap.put("is_checked", mainItem.getIsChecked());
                // The adapter reads these lists on the UI thread, so they grow there, with notice.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        childItems.add(secList);
                        parentItems.add(mainMap);
                        myCategoriesExpandableListAdapter.notifyDataSetChanged();
                    }
                });
            }

            // Stores references to the same list objects, not copies, so appends still waiting on
            // the UI thread also appear through ConstantManager.
            ConstantManager.parentItems = parentItems;
            ConstantManager.childItems = childItems;

            // Same summing as updateUIHere, but done on this thread, formatted with df and kept in
            // the task's fields for onPostExecute.
            for (int x = 0; x < mFiles.size(); x++) {
                if (mFiles.get(x).isDirectory()) {
                    double calculatedesize = FileUtils.sizeOfDirectory(mFiles.get(x));
                    final double fileSizeInMb = calculatedesize / (1024 * 1024);

                    sizeInMb1 += fileSizeInMb;

                    if (sizeInMb1 > 1000) {
                        mTotal = df.format(sizeInMb1 / 1000);
                        mGB_MB = "GB";
                    } else {
                        mTotal = df.format(sizeInMb1);
                        mGB_MB = "MB";
                    }
                } else {
                    File file = new File(mFiles.get(x).toString());
                    double calculatedesize = file.length();
                    final double fileSizeInMb = calculatedesize / (1024 * 1024);
                    sizeInMb1 += fileSizeInMb;

                    if (sizeInMb1 > 1000) {
                        mTotal = df.format(sizeInMb1 / 1000);
                        mGB_MB = "GB";
                    } else {
                        mTotal = df.format(sizeInMb1);
                        mGB_MB = "MB";
                    }
                }
            }
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If nothing was found, the after-clean screen opens with clean_already "1", the
            // button keeps "Scanning....." and isCanceled ends the progress thread's loop.
            // Otherwise, setting progressStatus to 100 ends it.
            if (sizeInMb1 > 0) {
                progressStatus = 100;
                totalGb.setText(mTotal);
                gbMb.setText(mGB_MB);
                if (sizeInMb1 > 1000) {
                    cleanButton.setText("Clean " + totalGb.getText().toString() + " GB");
                } else {
                    cleanButton.setText("Clean " + totalGb.getText().toString() + " MB");
                }
                // Redraws the list once more, now that all group appends posted during the scan
                // are in the lists.
                myCategoriesExpandableListAdapter.notifyDataSetChanged();
                circularProgress.setVisibility(View.GONE);
            } else {
                isCanceled = true;
                // With nothing to clean, the activity passes clean_already "1" and closes itself
                // without showing the list.
                Intent intent = new Intent(CleanAcctivity.this, AfterCleanAnimationActivity.class);
                intent.putExtra("clean_already", "1");
                startActivity(intent);
                finish();
            }
        }
    }

    /*-------------------------- End of MyAsyncTask Inner class -------------------------------*/


    /**
     * Handling Toolbar and handling Home button
     **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same guard as back: the toolbar's up button closes the activity only after the
                // scan. The super call runs in both cases.
                if (cleanButton.getText().toString().equalsIgnoreCase("Scanning.....")) {
                    Toast.makeText(this, "Please wait... scanning files", Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws NullPointerException if no action bar is present after setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.clean);
    }

}
