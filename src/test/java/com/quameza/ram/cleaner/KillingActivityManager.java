package com.quameza.ram.cleaner;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's ActivityManager for boost tests: it records every package whose background
 * processes are stopped, and each stop makes FREED_MB more memory available.
 */
@Implements(ActivityManager.class)
public class KillingActivityManager extends ShadowActivityManager {

    public static final long FREED_MB = 250;

    public final List<String> killed = new ArrayList<>();

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        killed.add(packageName);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        getMemoryInfo(memoryInfo);
        memoryInfo.availMem += FREED_MB * 1024 * 1024;
        setMemoryInfo(memoryInfo);
    }
}
