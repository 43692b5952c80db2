/*
 * A mutable holder for one app's icon, label and package, filled through setters, with every field
 * null until it is set.
 */
package com.quameza.ram.cleaner.modal;

import android.graphics.drawable.Drawable;

/**
 * A launcher app found by the junk scan: icon, label and package.
 */
public class AppListMain {
    private Drawable appIcon;
    /**
     * Kept as a CharSequence, so a label can be stored as given without converting it to a String.
     */
    private CharSequence appName;
    private String appPackage;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public CharSequence getAppName() {
        return appName;
    }

    public void setAppName(CharSequence appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
}
