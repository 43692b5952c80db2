/*
 * Static helpers and shared state for the cleaner screens. They hold string keys and flags used
 * elsewhere, plus two static lists that other classes fill and read. They read internal and
 * external storage sizes through StatFs and turn them into text with formatSize. They derive
 * temperature values from the battery status broadcast. They also clear the app cache, sum folder
 * sizes and read /proc/cpuinfo through a shell process. No method depends on another being called
 * first.
 */
package com.quameza.ram.cleaner.utill;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;

import com.quameza.ram.cleaner.modal.CacheDataItems;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AppConnstants {

    public static final String isEmptyFiles = "is_empty_files_available";

    // App constants for save memory and clean cache funtionality
    public static final String ALL_APP_DATA = "all_app_data";
    public static final String IS_CLEANED = "cacheche_cleaned";
    public static final String APP_CACHE = "clean_app_cache";
    public static final String ALREADY_CLEAN = "clean_already";
    public static final String RELEASED_MEMORY = "relased_memory";

    /**
     * Static and null at start; nothing in this class assigns it, so every reader sees whatever
     * list another class last stored here.
     */
    public static List<CacheDataItems> cacheItems;

    /**
     * Same sharing rule as cacheItems: null until some other class assigns it.
     */
    public static ArrayList<File> emptyFilesList;

    public static final int NOTIFICATION_ID_FOREGROUND_SERVICE = 8466503;

    public static class STATE_SERVICE {
        public static final int NOT_CONNECTED = 0;
        public static final int CONNECTED = 10;
    }

    public static class ACTION {
        public static final String MAIN_ACTION = "test.action.main";
    }

    /**
     * A process matches only if its name equals appPackage exactly and its importance is
     * IMPORTANCE_FOREGROUND. A null process list gives false rather than an error.
     */
    public static boolean isAppOnForeground(Context context, String appPackage) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> psc = manager.getRunningAppProcesses();
        if (psc == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo aPsc : psc) {
            if (aPsc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && aPsc.processName.equals(appPackage)) {
                return true;
            }
        }
        return false;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Only MEDIA_MOUNTED counts, so storage mounted read-only is reported as unavailable and the
     * external size methods return "error".
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Free bytes are available blocks times block size. For example, 1,000,000 blocks of 4096
     * bytes give 4,096,000,000 bytes, which formatSize turns into "3,906MB".
     */
    public static String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return formatSize(availableBlocks * blockSize);
    }

    /**
     * Uses the total block count, so the result is the size of the whole data partition, not just
     * its free part.
     */
    public static String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return formatSize(totalBlocks * blockSize);
    }

    /**
     * Returns the literal "error" instead of a size when external storage is not mounted, so
     * callers must check for it before showing or parsing the value.
     */
    public static String getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return formatSize(availableBlocks * blockSize);
        } else {
            return "error";
        }
    }

    public static String getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return formatSize(totalBlocks * blockSize);
        } else {
            return "error";
        }
    }

    /**
     * Divides by 1024 at most twice with integer division, so values never go past MB and
     * fractions are dropped. For example, 5,000,000,000 becomes 4,882,812 KB and then 4,768 MB,
     * giving "4,768MB". Values under 1024 get no suffix, so 512 gives "512".
     */
    public static String formatSize(long size) {
        String suffix = null;
        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }
        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
        // Commas are inserted from the right every three digits. For "1234567" the offsets are 4
        // and then 1, giving "1,234,567".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }
        if (suffix != null) {
            resultBuffer.append(suffix);
        }
        return resultBuffer.toString();
    }

    public static String batteryTemperature(Context context) {
        float temp;
        // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
        // intent without registering anything. Its temperature extra is in tenths of a degree
        // Celsius, so 312 becomes 31.2.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        temp = intent.getIntExtra("temperature", 0) / 10.0F;
        return String.valueOf(temp) + "\u00b0 C";
    }

    public static String batteryCpuTemperature(Context context) {
        float temp;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The value is the battery temperature plus a tenth of itself, which is 1.1 times the
        // battery reading. For a raw 312 that is 31.2 + 3.12, about 34.32.
        temp = Objects.requireNonNull(intent).getIntExtra("temperature", 0) / 10.0F + intent.getIntExtra("temperature", 0) / 100.0F;
        return String.valueOf(temp) + "\u00b0 C";
    }

    public static double batteryCpuTemperatureDouble(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Same formula as batteryCpuTemperature, returned as a number instead of text.
        return (double) (Objects.requireNonNull(intent).getIntExtra("temperature", 0) / 10.0F) + intent.getIntExtra("temperature", 0) / 100.0F;
    }
    /**
     * Same value as batteryCpuTemperature, but without the degree suffix.
     */
    public static String batteryCpuTemperatureNoDegree(Context context) {
        float temp;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        temp = Objects.requireNonNull(intent).getIntExtra("temperature", 0) / 10.0F + intent.getIntExtra("temperature", 0) / 100.0F;
        return String.valueOf(temp);
    }

    /**
     * Math.round rounds to the nearest whole degree. A raw 312 gives 31.2, which becomes 31; a raw
     * 315 gives 31.5, which becomes 32.
     */
    public static int batteryTemperatureService(Context context) {
        float temp;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        temp = Objects.requireNonNull(intent).getIntExtra("temperature", 0) / 10.0F;
        return Math.round(temp);
    }

    /**
     * A raw 312 gives 34.32, which rounds to 34.
     */
    public static int batteryCpuTemperatureService(Context context) {
        float temp;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        temp = Objects.requireNonNull(intent).getIntExtra("temperature", 0) / 10.0F + intent.getIntExtra("temperature", 0) / 100.0F;
        return Math.round(temp);
    }

    /**
     * Deletes only the direct entries of the cache directory. File.delete fails on a directory
     * that is not empty, so such a subfolder makes the method return false. It stops at the first
     * failure and leaves later entries in place. Any exception, including a null listing, also
     * gives false.
     */
    public static boolean clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            for (File file : dir.listFiles()) {
                System.out.print(file.getAbsolutePath());
                if (!file.delete()) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Adds 0.5 and truncates; when f + 0.5 is a whole number, f is truncated instead
    public static int roundHalfDown(float f) {

        float shifted = f + 0.5f;
        int rounded = (int) shifted;

        // The remainder is zero only when shifted has no fractional part. For example, 2.5 becomes
        // 3.0 and returns 2, while 2.6 becomes 3.1 and returns 3.
        if ((shifted - rounded) % 2 == 0) {
            return (int) f;
        } else {
            return rounded;
        }
    }

    /**
     * directory must be a listable directory. listFiles returns null otherwise and the loop
     * throws. Subdirectories are summed recursively; one that cannot be listed counts nothing.
     */
    public static long folderSize(File directory) {
        long length = 0;
        for (File file : directory.listFiles()) {
            if (file.isFile())
                length += file.length();
            else if (file.list() != null)
                length += folderSize(file);
        }
        return length;
    }

    /**
     * Divides bytes by 1,048,576, so 1,572,864 bytes gives 1.5. A file that does not exist has
     * length 0 and gives 0.
     */
    public static double filesize_in_megaBytes(File file) {
        return file.length() / (1024.0 * 1024);
    }

    public static double filesize_in_kiloBytes(File file) {
        return file.length() / 1024.0;
    }

    public static double filesize_in_Bytes(File file) {
        return file.length();
    }

    /**
     * Gives "Unknown" only when exec throws an IOException. Otherwise it returns whatever text was
     * read, which can be empty. The process is destroyed only after its output has been fully
     * read.
     */
    public static String getCpuInfo() {
        Process process = null;
        String cpuInfo = "Unknown";

        try {
            process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            cpuInfo = getStringFromInputStream(process.getInputStream());
            process.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return cpuInfo;
    }

    /**
     * A newline is added after every line, including the last one. A read error keeps the text
     * read so far. Closing the reader in finally also closes the stream it wraps.
     */
    private static String getStringFromInputStream(InputStream stream) {
        String line;
        StringBuilder contents = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(stream));

        try {
            while ((line = br.readLine()) != null) {
                contents.append(line);
                contents.append("\n");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return contents.toString();
    }

}
