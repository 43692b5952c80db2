package com.quameza.ram.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The phone's part, which Robolectric leaves to the caller: battery broadcast, memory figures,
 * usage access and stats, installed apps, files on external storage. Plus waiting for the app's
 * background work and reading the texts on screen.
 */
public final class Phone {

    private Phone() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The sticky battery broadcast (temperature in tenths of a degree). */
    public static Intent battery(int level, int scale, int temperature) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_PRESENT, true);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, scale);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 4123);
        context().sendStickyBroadcast(intent);
        idle();
        return intent;
    }

    public static void memory(long totalMb, long availableMb) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = totalMb * 1024 * 1024;
        memoryInfo.availMem = availableMb * 1024 * 1024;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
    }

    /** Sizes of the volume at dir, in MiB. */
    public static void disk(File dir, long totalMb, long availableMb) {
        long blocksPerMb = 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
        ShadowStatFs.registerStats(dir, (int) (totalMb * blocksPerMb), (int) (availableMb * blocksPerMb),
                (int) (availableMb * blocksPerMb));
    }

    public static void usageAccess(boolean allowed) {
        shadowOf((AppOpsManager) context().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context().getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /** Installs a non-system launcher app whose APK file is apk (may be null). */
    public static void install(String packageName, String label, File apk) {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.name = label;
        applicationInfo.nonLocalizedLabel = label;
        if (apk != null) {
            applicationInfo.sourceDir = apk.getAbsolutePath();
            applicationInfo.publicSourceDir = apk.getAbsolutePath();
        }
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = applicationInfo;
        shadowOf(context().getPackageManager()).installPackage(packageInfo);

        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = packageName;
        activityInfo.name = packageName + ".Main";
        activityInfo.applicationInfo = applicationInfo;
        activityInfo.nonLocalizedLabel = label;
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = activityInfo;
        resolveInfo.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo);
    }

    /** Usage stats of the last day: each package was last used an hour ago. */
    public static void used(String... packageNames) {
        long lastUsed = System.currentTimeMillis() - Duration.ofHours(1).toMillis();
        ShadowUsageStatsManager usageStats = shadowOf((UsageStatsManager) context().getSystemService(Context.USAGE_STATS_SERVICE));
        for (String packageName : packageNames) {
            usageStats.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(packageName).setFirstTimeStamp(lastUsed - 1000).setLastTimeStamp(lastUsed)
                    .setLastTimeUsed(lastUsed).setTotalTimeInForeground(1000).build());
        }
    }

    /**
     * Takes the started activities until one of the given class, and creates, starts and resumes
     * it from that intent as the system would.
     */
    public static <T extends Activity> T open(Class<T> activityClass) {
        Intent intent = started(activityClass);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Takes the started activities until one of the given class; fails when there is none. */
    public static Intent started(Class<?> activityClass) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activityClass.getName())) {
                return intent;
            }
        }
        throw new AssertionError(activityClass.getSimpleName() + " was not started");
    }

    public static File storage() {
        return android.os.Environment.getExternalStorageDirectory();
    }

    /** Writes a file of the given size under external storage. */
    public static File file(String path, int bytes) throws IOException {
        File file = new File(storage(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock move on, running the timers that fall due. */
    public static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Idles the main looper until the condition holds; background threads get real time. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The texts of the visible TextViews (buttons included) under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
