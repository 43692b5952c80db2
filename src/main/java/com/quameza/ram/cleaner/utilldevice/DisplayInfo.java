/*
 * Captures the default display's metrics once, in the constructor, and exposes them through
 * getters. The values are not refreshed after a rotation or display change, and getDisplay returns
 * the build's display identifier rather than a metric.
 */
package com.quameza.ram.cleaner.utilldevice;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

public class DisplayInfo {

    private DisplayMetrics displayMetrics;

    public DisplayInfo(@NonNull Activity activity){
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @NonNull
    public String getDisplay() {
        return Build.DISPLAY;
    }

    public float getDensity(){
        return displayMetrics.density;
    }

    public int getDensityDPI(){
        return displayMetrics.densityDpi;
    }

    public float getScaledDensity(){
        return displayMetrics.scaledDensity;
    }

    public int getHeightPixels(){
        return displayMetrics.heightPixels;
    }

    public int getWidthPixelsy(){
        return displayMetrics.widthPixels;
    }

    public int getXDPI(){
        // The fractional dpi is truncated, so 403.41 becomes 403.
        return (int)displayMetrics.xdpi;
    }

    public int getYDPI() {
        return (int)displayMetrics.ydpi;
    }
}
