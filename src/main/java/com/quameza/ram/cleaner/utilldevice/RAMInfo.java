/*
 * Takes one snapshot of system memory in the constructor and reports total and available RAM in
 * mebibytes.
 */
package com.quameza.ram.cleaner.utilldevice;

import android.app.Activity;
import android.app.ActivityManager;
import android.support.annotation.NonNull;

public class RAMInfo {

    /**
     * 1048576 is 1024 × 1024, and integer division truncates, so 3,000,000,000 bytes reads as
     * 2861.
     */
    private long toMb = 1048576L;
    private ActivityManager.MemoryInfo memoryInfo;

    public RAMInfo(@NonNull Activity activity){
        memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
    }

    public long getTotalRAM(){
        return memoryInfo.totalMem / toMb;
    }

    public long getAvailableRAM(){
        return memoryInfo.availMem / toMb;
    }
}
