/*
 * Lists APK files kept under a FastCleaner folder on external storage, alongside installed app
 * info, and deletes the ones the user checks. On view creation the folder is scanned recursively
 * while a loader thread fetches the app list, and when that list returns both go to the adapter.
 * Checks rebuild selectedFiles from the check-state array, and the uninstall button deletes those
 * files, rescans, rebuilds the adapter and opens the deleted dialog.
 */
package com.quameza.ram.cleaner.fragments;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.adapter.BackupAdapter;
import com.quameza.ram.cleaner.dialog.UninstallJunkFileDeletedDialog;
import com.quameza.ram.cleaner.utill.ApplicationInfoLoader;
import com.quameza.ram.cleaner.utill.FileSaveTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.io.FileUtils;

public class BackupApkFragments extends Fragment implements BackupAdapter.OnRecycleItemBackupClick, FileSaveTask.FileSaveTaskCallback {
    ArrayList<ApplicationInfo> appList = new ArrayList<>();
    @BindView(R.id.uninstall)
    AppCompatButton uninstall;
    @BindView(R.id.spinner)
    ProgressBar spinner;
    @BindView(R.id.card)
    CardView card;
    private BackupAdapter mBackupAdapter;
    /**
     * APK files found by the last scan; index i lines up with position i of the check-state array.
     */
    private List<File> files;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;
    /**
     * Files checked at the last click; null before any check and after each delete, which makes
     * the button do nothing.
     */
    ArrayList<File> selectedFiles;
    int mPosition = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.backups_apk_fragments, container, false);
        unbinder = ButterKnife.bind(this, view);
        card.setVisibility(View.VISIBLE);
        File rootFolder = Environment.getExternalStorageDirectory();
        // The scan runs on the main thread before the adapter is built, so the adapter starts with
        // the files and only waits for app info.
        files = getListFiles(new File(rootFolder.getPath() + File.separator + "FastCleaner"));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        mBackupAdapter = new BackupAdapter(Objects.requireNonNull(getActivity()), appList, files, this);
        recyclerView.setAdapter(mBackupAdapter);
        ApplicationInfoLoader mApplicationInfoLoader = new ApplicationInfoLoader(getActivity(), new Handler(), new ApplicationInfoLoader.Callback() {
            @Override
            public void onApplicationInfoFetched(List<ApplicationInfo> applicationInfoList) {

                // The view is gone if the user left before the list came.
                if (getView() == null) {
                    return;
                }
                appList.clear();
                appList.addAll(applicationInfoList);
                mBackupAdapter.setData(appList, files);
                mBackupAdapter.notifyDataSetChanged();
                card.setVisibility(View.GONE);

            }

        });
        mApplicationInfoLoader.start();
        mApplicationInfoLoader.prepareHandler();
        mApplicationInfoLoader.queueTask();
        return view;
    }

    /**
     * listFiles returns null when the path is not a readable directory, as when the folder was
     * never made, and the result is then an empty list. Subfolders are searched depth first and
     * only names ending in .apk are kept, so a.apk and sub/b.apk both come back while notes.txt
     * does not.
     */
    private List<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            if (files.length > 0) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        inFiles.addAll(getListFiles(file));
                    } else {
                        if (file.getName().endsWith(".apk")) {
                            inFiles.add(file);
                        }
                    }
                }
            }
        }
        return inFiles;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.uninstall)
    public void onViewClicked() {
        // A null or empty selection leaves the screen as it is.
        if (selectedFiles != null && !selectedFiles.isEmpty()) {
            card.setVisibility(View.VISIBLE);
            for (int i = 0; i < selectedFiles.size(); i++) {
                // A file that fails to delete is logged and the loop goes on with the rest.
                try {
                    FileUtils.forceDelete(selectedFiles.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            files.clear();
            File rootFolder = Environment.getExternalStorageDirectory();
            // Rescanning rather than removing entries keeps files in step with what is on storage.
            files = getListFiles(new File(rootFolder.getPath() + File.separator + "FastCleaner"));
            // A new adapter replaces the old one, so the list shown starts from the rescanned
            // files.
            mBackupAdapter = new BackupAdapter(Objects.requireNonNull(getActivity()), appList, files, this);
            recyclerView.setAdapter(mBackupAdapter);
            mBackupAdapter.setData(appList, files);
            card.setVisibility(View.GONE);
            // Cleared so a second press cannot delete the same files again.
            selectedFiles = null;
            startActivity(new Intent(getActivity(), UninstallJunkFileDeletedDialog.class));
        }
    }

    @Override
    public void onItemClick(View view, int position, boolean[] mCheckState) {
        try {
            selectedFiles = new ArrayList<>();
            mPosition = 0;
            // Index i of the check array picks files.get(i); if the array is longer than files,
            // the IndexOutOfBoundsException is caught and the selection keeps the files added
            // before it.
            if (mCheckState.length > 0) {
                for (int i = 0; i < mCheckState.length; i++) {
                    if (mCheckState[i] == true) {
                        selectedFiles.add(files.get(i));
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            Log.v("Exception", e.getMessage());
        }
    }

    /**
     * Nothing in this class starts a FileSaveTask, so these callbacks have no work.
     */
    @Override
    public void onApkFileSaveSuccess() {

    }

    @Override
    public void onApkFileSaveFaiilure() {

    }
}
