package com.quameza.ram.cleaner.utill;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.quameza.ram.cleaner.modal.ProcessDetail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the usage stats of the window from..to off the UI thread and hands back one ProcessDetail
 * per installed package, with its label and icon from the PackageManager and the latest time it
 * was used. A cancelled task delivers nothing.
 */
public class ProcessDetailTask extends AsyncTask<Void, Void, List<ProcessDetail>> {

    public interface OnTaskCompleteListener {
        void onTaskComplete(@NonNull List<ProcessDetail> processDetails);
    }

    private final PackageManager mPackageManager;
    private final UsageStatsManager mUsageStatsManager;
    private final long mFrom;
    private final long mTo;
    private final OnTaskCompleteListener mListener;

    public ProcessDetailTask(PackageManager packageManager, UsageStatsManager usageStatsManager,
                             long from, long to, OnTaskCompleteListener listener) {
        mPackageManager = packageManager;
        mUsageStatsManager = usageStatsManager;
        mFrom = from;
        mTo = to;
        mListener = listener;
    }

    @Override
    protected List<ProcessDetail> doInBackground(Void... voids) {
        // A package can appear in several daily buckets; its latest use is kept.
        Map<String, Long> lastUsed = new LinkedHashMap<>();
        List<UsageStats> usageStats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, mFrom, mTo);
        if (usageStats != null) {
            for (UsageStats stats : usageStats) {
                Long known = lastUsed.get(stats.getPackageName());
                if (known == null || known < stats.getLastTimeUsed()) {
                    lastUsed.put(stats.getPackageName(), stats.getLastTimeUsed());
                }
            }
        }

        List<ProcessDetail> processDetails = new ArrayList<>();
        for (Map.Entry<String, Long> entry : lastUsed.entrySet()) {
            if (isCancelled()) {
                break;
            }
            try {
                ApplicationInfo info = mPackageManager.getApplicationInfo(entry.getKey(), 0);
                processDetails.add(new ProcessDetail(entry.getKey(),
                        mPackageManager.getApplicationLabel(info).toString(),
                        mPackageManager.getApplicationIcon(info), entry.getValue()));
            } catch (PackageManager.NameNotFoundException e) {
                // Uninstalled since it was used: nothing to stop.
            }
        }
        return processDetails;
    }

    @Override
    protected void onPostExecute(List<ProcessDetail> processDetails) {
        mListener.onTaskComplete(processDetails);
    }
}
