/*
 * Scans external storage for empty folders, lists them, and deletes them when the clean button is
 * pressed. onCreate binds the views, then creates one list that it shares with the adapter and
 * starts the GetAllInfoDevice task. That task's background step starts the callProgress ticker
 * thread and walks the folder tree with getAllEmptyFoldersOfDir, which adds each qualifying folder
 * to the shared list on the main thread. onPostExecute fills the arc to 100, shows the count and
 * publishes the list in AppConnstants.emptyFilesList. If the list is empty it moves straight to
 * EmptyFolderDeleteAnimationActivity; otherwise onViewClicked later deletes the listed folders and
 * opens that screen.
 */
package com.quameza.ram.cleaner.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import com.quameza.ram.cleaner.adapter.EmptyAdapter;
import com.quameza.ram.cleaner.utill.AppConnstants;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.commons.io.FileUtils;

public class EmptyManagerActivity extends AppCompatActivity {

    @BindView(R.id.total_gb)
    TextView totalGb;
    @BindView(R.id.gb_mb)
    TextView gbMb;
    @BindView(R.id.progressBar4)
    ArcProgress progressBar4;
    @BindView(R.id.expandable_list)
    RecyclerView recyclerView;
    @BindView(R.id.circular_progress)
    ProgressBar circularProgress;
    @BindView(R.id.clean_button)
    AppCompatButton cleanButton;
    /**
     * Percent shown on the arc. The ticker thread raises it in steps of 0.1, and onPostExecute
     * sets it to 100. It is volatile so posted UI runnables read the latest value.
     */
    private volatile double progressStatus = 0;
    /**
     * Created while the activity is constructed, so it posts to the main looper; the ticker routes
     * all view updates through it.
     */
    private Handler handler = new Handler();
    /**
     * This same instance is handed to the adapter and later to AppConnstants.emptyFilesList, so
     * every change to it shows up in both places. The shown code only adds to it on the main
     * thread.
     */
    private ArrayList<File> mEmptyFolderList;
    private EmptyAdapter mAdapter;
    /**
     * The ticker loop runs only while this is false; callProgress resets it before starting.
     */
    private boolean isCanceled;

    /**
     * init
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_manager_activity);
        ButterKnife.bind(this);
        setToolBar();
        // The list must exist before the adapter is built, because the adapter keeps this exact
        // instance and only sees later additions through it.
        mEmptyFolderList = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new EmptyAdapter(EmptyManagerActivity.this, mEmptyFolderList);
        recyclerView.setAdapter(mAdapter);
        // The scan starts after the adapter is attached, so the refreshes from the ticker and
        // onPostExecute reach a bound list.
        new GetAllInfoDevice().execute();

    }

    /**
     * progressbarcall
     */
    private void callProgress() {
        isCanceled = false;
        progressBar4.setMax(100);
        progressStatus = 0;
        // At 0.1 every 50 ms the loop needs about 1000 steps, roughly 50 seconds, to reach the
        // maximum of 100. It stops earlier once onPostExecute sets progressStatus to 100.
        new Thread(new Runnable() {
            public void run() {
                while (progressStatus < progressBar4.getMax() && !isCanceled) {
                    // Locked, so the maximum set by onPostExecute is not overwritten by a stale sum.
                    synchronized (EmptyManagerActivity.this) {
                        progressStatus += 0.1;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Each step refreshes the list and shows the truncated percent on the main
                    // thread; for example, 37.4 is shown as 37.
                    handler.post(new Runnable() {
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                            progressBar4.setProgress((int) progressStatus);
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Collects all empty folders below the given dir
     *
     * @param folder
     * @return true if the folder is empty or holds only empty folders
     */

    boolean getAllEmptyFoldersOfDir(File folder) {
        File[] subReadFiles;
        // Stays true and is returned whenever the folder qualifies; false comes only from the
        // final return.
        boolean deleteFolder = true;

        // Plain files and directories whose listing is null fall through to false, so they never
        // count as empty.
        if (folder.isDirectory()) {

            subReadFiles = folder.listFiles();
            if (subReadFiles != null) {


                if (subReadFiles.length == 0) { // check if folder is empty
                    System.out.println("Safe to delete - empty folder: " + folder.getAbsolutePath());
                    // Folders inside this app's package path or under Android/data are skipped
                    // from the list, yet the method still returns true for them. Their parent can
                    // therefore still qualify as empty.
                    if (!folder.getAbsolutePath().contains(getApplicationContext().getPackageName()) && !folder.getAbsolutePath().contains("Android/data")) {
                        // Added on the main thread, where the list view reads the list.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                mEmptyFolderList.add(new File(folder.getAbsolutePath()));
                            }
                        });
                    }

                    return deleteFolder;
                }

                int subFilesDeleteCount = 0;
                for (File file : subReadFiles) {
                    if (file.isDirectory()) {

                        // The walk is depth-first, so inner folders are queued before their
                        // parents. For a/b with b empty, b is listed first and then a.
                        if (getAllEmptyFoldersOfDir(file))
                            subFilesDeleteCount++;
                    }
                }
                // Only subfolders that qualified are counted, so any plain file or non-empty
                // subfolder keeps the count below the length. For example, two empty folders plus
                // one file gives 2 versus 3, and the folder is rejected.
                if (subFilesDeleteCount == subReadFiles.length) {
                    System.out.println("Safe to delete - all subfolders are empty: " + folder.getAbsolutePath());
                    if (!folder.getAbsolutePath().contains("Android/data") && !folder.getAbsolutePath().contains(getApplicationContext().getPackageName())) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                mEmptyFolderList.add(new File(folder.getAbsolutePath()));
                            }
                        });
                    }
                    return deleteFolder;
                }

            }


        }
        return false;

    }

    /**
     * Async Task to get All empty folder
     */
    @SuppressLint("StaticFieldLeak")
    public class GetAllInfoDevice extends AsyncTask<Void, Integer, Void> {

        public GetAllInfoDevice() {
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the scan, so the spinner is visible for the whole
            // walk.
            circularProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Starts its own thread from here, so the arc keeps moving while this thread is
            // blocked in the recursive walk.
            callProgress();
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            getAllEmptyFoldersOfDir(folder);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Takes the same lock as the ticker's increment, so an increment cannot overwrite this
            // 100 afterwards.
            synchronized (EmptyManagerActivity.this) {
                progressStatus = 100;
            }
            totalGb.setText("" + mEmptyFolderList.size());
            gbMb.setText("Empty Folders");
            mAdapter.notifyDataSetChanged();
            circularProgress.setVisibility(View.GONE);
            // Publishes the same list instance rather than a copy, so other screens see what this
            // one deletes from disk.
            AppConnstants.emptyFilesList = mEmptyFolderList;
            // With nothing found, the user never sees an empty list: the next screen opens with
            // "0" and this one closes.
            if (mEmptyFolderList.size() == 0) {
                Intent intent = new Intent(EmptyManagerActivity.this, EmptyFolderDeleteAnimationActivity.class);
                intent.putExtra("is_empty_files_available", "0");
                startActivity(intent);
                finish();
            }
        }
    }

    @OnClick(R.id.clean_button)
    public void onViewClicked() {
        if (mEmptyFolderList.size() > 0) {
            // Each listed folder is removed with forceDelete, in list order. A folder that fails
            // to delete only prints a stack trace, and the loop moves on to the next one.
            for (int i = 0; i < mEmptyFolderList.size(); i++) {
                try {
                    FileUtils.forceDelete(mEmptyFolderList.get(i));
                    mAdapter.notifyDataSetChanged();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Opens the next screen with "1" after the loop, whether or not every deletion
            // succeeded.
            Intent intent = new Intent(EmptyManagerActivity.this, EmptyFolderDeleteAnimationActivity.class);
            intent.putExtra("is_empty_files_available", "1");
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, "No Empty folder found", Toast.LENGTH_SHORT).show();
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

                // The back arrow closes the screen unless the clean button's text reads
                // "Scanning.....", compared without regard to case.
                if (!cleanButton.getText().toString().equalsIgnoreCase("Scanning.....")) {
                    finish();
                } else {
                    Toast.makeText(this, "Please wait... scanning files", Toast.LENGTH_SHORT).show();
                }
                break;

        }
        // Control still passes to the superclass for every item, including home.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toolbar set
     */
    private void setToolBar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws NullPointerException if no support action bar is available after
        // setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.empty_folder);
    }

}
