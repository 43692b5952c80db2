package com.quameza.ram.cleaner.modal;

import android.graphics.drawable.Drawable;

/**
 * An app seen in the usage stats: its package, label, icon and when it was last used.
 */
public class ProcessDetail {
    private String packageName;
    private String applicationName;
    private Drawable icon;
    private long lastUsedTimestamp;

    public ProcessDetail(String packageName, String applicationName, Drawable icon, long lastUsedTimestamp) {
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.icon = icon;
        this.lastUsedTimestamp = lastUsedTimestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getLastUsedTimestamp() {
        return lastUsedTimestamp;
    }
}
