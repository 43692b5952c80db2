/*
 * Lists installed apps so the checked ones can be uninstalled or have their APKs backed up. On
 * view creation a loader thread fetches application info and hands it back through a callback that
 * fills appList and shows the list and buttons. Each check change in the adapter rebuilds
 * appListTemp from the check-state array. Backup saves the checked apps one after another: each
 * FileSaveTask success moves mPosition on and starts the next save until the last one ends the
 * chain, while a failure stops it and restores the list.
 */
package com.quameza.ram.cleaner.fragments;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.activity.AppManagerActivity;
import com.quameza.ram.cleaner.adapter.AppInfoDataAdapter;
import com.quameza.ram.cleaner.utill.ApplicationInfoLoader;
import com.quameza.ram.cleaner.utill.FileSaveTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ApkFileFragments extends Fragment implements AppInfoDataAdapter.OnRecycleItemClick, FileSaveTask.FileSaveTaskCallback {
    /**
     * Shared with the adapter and refilled in place when the loader returns.
     */
    ArrayList<ApplicationInfo> appList = new ArrayList<>();
    @BindView(R.id.uninstall)
    AppCompatButton uninstall;
    @BindView(R.id.backup)
    AppCompatButton backup;
    @BindView(R.id.spinner)
    ProgressBar spinner;
    @BindView(R.id.card)
    CardView card;
    @BindView(R.id.button_layout)
    LinearLayout buttonLayout;
    private AppInfoDataAdapter mApplicationInfoAdapter;
    private RecyclerView mRecyclerView;
    Unbinder unbinder;
    /**
     * Apps checked at the last click; null until the first check, which the button handler treats
     * as no selection.
     */
    ArrayList<ApplicationInfo> appListTemp;
    /**
     * Index into appListTemp of the save now running.
     */
    int mPosition = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apk_file_fragments, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The card with the spinner shows while the loader runs and hides once the list arrives.
        card.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        mApplicationInfoAdapter = new AppInfoDataAdapter(Objects.requireNonNull(getActivity()), appList, this);
        mRecyclerView.setAdapter(mApplicationInfoAdapter);
        ApplicationInfoLoader mApplicationInfoLoader = new ApplicationInfoLoader(getActivity(), new Handler(), new ApplicationInfoLoader.Callback() {
            @Override
            public void onApplicationInfoFetched(List<ApplicationInfo> applicationInfoList) {

                // The view is gone if the user left before the list came.
                if (getView() == null) {
                    return;
                }
                // appList is refilled here, so a view made again lists each app once.
                appList.clear();
                appList.addAll(applicationInfoList);
                mApplicationInfoAdapter.setData(appList);
                mApplicationInfoAdapter.notifyDataSetChanged();
                card.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);

            }

        });
        mApplicationInfoLoader.start();
        mApplicationInfoLoader.prepareHandler();
        mApplicationInfoLoader.queueTask();
        return view;
    }

    @Override
    public void onItemClick(View view, int position, boolean[] mCheckState) {
        // The selection is rebuilt from the whole check array at every click, so index i there
        // maps to appList.get(i); resetting mPosition makes the next backup start at the first
        // checked app.
        appListTemp = new ArrayList<>();
        mPosition = 0;
        for (int i = 0; i < mCheckState.length; i++) {
            if (mCheckState[i] == true) {
                appListTemp.add(appList.get(i));
            }
        }
    }

    private void startSaveFileTask(ApplicationInfo applicationInfo) {
        // Skipped when the fragment is detached, since FileSaveTask is built with the activity.
        if (getActivity() != null) {
            FileSaveTask fileSaveTask = new FileSaveTask(getActivity(), new Handler(), this);
            fileSaveTask.start();
            fileSaveTask.prepareHandler();
            fileSaveTask.queueTask(applicationInfo);
        }
    }

    @Override
    public void onApkFileSaveSuccess() {
        if (getView() == null) {
            return;
        }
        // Ends the chain after the last checked app: with three apps saves run at 0, 1 and 2, and
        // after the save at 2 the test 2 >= 3 - 1 holds, so the toast shows; with one app the
        // first success ends it.
        if (mPosition >= appListTemp.size() - 1) {
            mPosition = 0;
            card.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "File Saved", Toast.LENGTH_LONG).show();
            // Refreshes the adapter held statically by AppManagerActivity.
            AppManagerActivity.adapterFragment.notifyDataSetChanged();
        } else {
            mPosition++;
            startSaveFileTask(appListTemp.get(mPosition));
        }

    }

    @Override
    public void onApkFileSaveFaiilure() {
        if (getView() == null) {
            return;
        }
        // The chain ends here: the list and buttons come back, so the user can try again.
        mPosition = 0;
        card.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), "Failed tp save APK", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment holds none after its view is gone; late loader or
        // save callbacks are screened by their getView checks.
        unbinder.unbind();
    }

    @OnClick({R.id.backup, R.id.uninstall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.uninstall:
                // Asks the system to uninstall each checked app; it asks the user to confirm.
                if (appListTemp != null) {
                    for (ApplicationInfo applicationInfo : appListTemp) {
                        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + applicationInfo.packageName)));
                    }
                }
                break;

            case R.id.backup:
                // A null list means nothing was ever checked and shows a toast; an empty list
                // after unchecking does nothing.
                if (appListTemp != null) {
                    if (appListTemp.size() > 0) {
                        buttonLayout.setVisibility(View.GONE);
                        card.setVisibility(View.VISIBLE);
                        // Starts the chain at mPosition, which onItemClick and each end of a chain
                        // set to 0.
                        startSaveFileTask(appListTemp.get(mPosition));
                        mRecyclerView.setVisibility(View.GONE);

                    }
                } else {
                    Toast.makeText(getActivity(), "Please select a apk", Toast.LENGTH_LONG).show();

                }
        }
    }
}
