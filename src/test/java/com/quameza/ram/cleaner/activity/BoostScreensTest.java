/*
 * Each test sets up 4000 MiB of memory and installs Notes and Zipper. It also records usage stats
 * for them, for this app and for android, then drives the battery saver or CPU cooler screens. It
 * checks their texts and the packages passed to killBackgroundProcesses, which
 * KillingActivityManager records as it replaces the real ActivityManager. It also checks the
 * activities started and the boost time kept by PrefManager. A second open within the cooldown
 * finishes at once and starts the animation.
 */
package com.quameza.ram.cleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.KillingActivityManager;
import com.quameza.ram.cleaner.Phone;
import com.quameza.ram.cleaner.utill.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Battery saver and CPU cooler: the apps used in the last day, the battery or CPU figures, Boost,
 * the animation, the result screen and the cooldown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KillingActivityManager.class, qualifiers = "w400dp-h1100dp")
public class BoostScreensTest {

    /**
     * The shadow behind the application's ActivityManager, taken in phone() so its killed list can
     * be checked.
     */
    private KillingActivityManager activityManager;

    @Before
    public void phone() {
        Phone.memory(4000, 1000);
        Phone.install("com.example.zip", "Zipper", null);
        Phone.install("com.example.notes", "Notes", null);
        // This app and android have usage too, yet the screens list only the two installed apps.
        Phone.used("com.example.zip", "com.example.notes", Phone.context().getPackageName(), "android");
        activityManager = Shadow.extract(Phone.context().getSystemService(Context.ACTIVITY_SERVICE));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> listed(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // measure(0, 0) uses an unspecified size; the layout to 400 by 1000 pixels makes the
        // RecyclerView create its rows so their texts can be read.
        list.measure(0, 0);
        list.layout(0, 0, 400, 1000);
        return Phone.texts(list);
    }

    @Test
    public void batterySaverListsBoostsAndCoolsDown() {
        Phone.usageAccess(true);
        Phone.battery(45, 50, 315);
        BatteryProcessActivity battery = Robolectric.buildActivity(BatteryProcessActivity.class).setup().get();
        // The list loads in the background; the count text turns to 2 once it is in.
        Phone.waitFor(() -> text(battery, R.id.apps_consuming).equals("Running Apps :  2"));
        // Each row gives the app's label and then its package name.
        assertEquals(Arrays.asList("Notes", "com.example.notes", "Zipper", "com.example.zip"), listed(battery));
        // Plugging in the charger leaves the battery figures as they are.
        Phone.context().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Phone.idle();
        // Level 45 of scale 50 is 90 percent. 315 tenths is 31.5 degrees C, shown as 31, and 31.5
        // × 1.8 + 32 = 88.7 degrees F.
        assertEquals("90", text(battery, R.id.remaining_battery_percentage));
        assertEquals("Tempreture  31 | 88.7\u00b0F", text(battery, R.id.tempreture));

        // The kills happen within the click itself, so no idle is needed before the check.
        battery.findViewById(R.id.button_boost).performClick();
        assertEquals(Arrays.asList("com.example.notes", "com.example.zip"), activityManager.killed);
        assertNotNull(new PrefManager(battery).getBatteryBoostTime());
        Phone.open(BatteryBoostAnimationActivity.class);
        // Four seconds of looper clock let the animation's timer start the result screen.
        Phone.advance(Duration.ofSeconds(4));
        Activity result = Phone.open(ResultBatterBoostActivity.class);
        assertEquals("Battery Optimized!", text(result, R.id.congratulations));

        Activity again = Robolectric.buildActivity(BatteryProcessActivity.class).setup().get();
        // Reopened within the cooldown, the screen finishes straight away and starts the animation
        // instead.
        assertTrue(again.isFinishing());
        Phone.started(BatteryBoostAnimationActivity.class);
    }

    @Test
    public void cpuCoolerListsBoostsAndCoolsDown() {
        Phone.usageAccess(true);
        Phone.battery(80, 100, 315);
        CpuProcessActivity cpu = Robolectric.buildActivity(CpuProcessActivity.class).setup().get();
        // The CPU screen states the same two-app count in its own words.
        Phone.waitFor(() -> text(cpu, R.id.apps_consuming).equals("Kill below 2 apps to cool down the CPU"));
        assertEquals(Arrays.asList("Notes", "com.example.notes", "Zipper", "com.example.zip"), listed(cpu));
        // 31.5 + 3.15 = 34.65 degrees C, 94.37 degrees F.
        assertEquals("34.7\u00b0 C/94.4\u00b0F", text(cpu, R.id.remaining_battery_percentage));
        assertEquals("Cpu temperrture is normal", text(cpu, R.id.tempreture));

        cpu.findViewById(R.id.button_boost).performClick();
        assertEquals(Arrays.asList("com.example.notes", "com.example.zip"), activityManager.killed);
        Phone.open(CpuBoostAnimationActivity.class);
        Phone.advance(Duration.ofSeconds(4));
        Activity result = Phone.open(ResultCpuBoostActivity.class);
        assertEquals("CPU Cooled Down!", text(result, R.id.congratulations));

        Activity again = Robolectric.buildActivity(CpuProcessActivity.class).setup().get();
        assertTrue(again.isFinishing());
        Phone.started(CpuBoostAnimationActivity.class);

        // Six minutes after the boost the screen opens again.
        new PrefManager(cpu).setCPUBoostTime("" + (System.currentTimeMillis() - Duration.ofMinutes(6).toMillis()));
        // 460 tenths is 46.0 degrees C, which the screen reports as overheated.
        Phone.battery(80, 100, 460);
        Activity hot = Robolectric.buildActivity(CpuProcessActivity.class).setup().get();
        // Once the cooldown is over, the screen stays open.
        assertFalse(hot.isFinishing());
        assertEquals("CPU tempreture is overheated", text(hot, R.id.tempreture));
    }

    @Test
    public void withoutUsageAccessTheDialogShowsAndIgnoreClosesTheScreen() {
        Phone.usageAccess(false);
        Phone.battery(80, 100, 315);
        // All three screens are checked: each one shows the usage access dialog, and Ignore
        // finishes it.
        for (Class<? extends Activity> screen : Arrays.asList(BatteryProcessActivity.class, CpuProcessActivity.class, MemoryBoostActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The latest dialog is the one the screen built just above has shown.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.ignore).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void tappingTheSpinningIconOpensTheResultOnce() {
        List<Class<? extends Activity>> animations = Arrays.asList(BatteryBoostAnimationActivity.class, CpuBoostAnimationActivity.class);
        List<Class<? extends Activity>> results = Arrays.asList(ResultBatterBoostActivity.class, ResultCpuBoostActivity.class);
        for (int i = 0; i < animations.size(); i++) {
            Activity animation = Robolectric.buildActivity(animations.get(i)).setup().get();
            animation.findViewById(R.id.image).performClick();
            // Five seconds of timers after the tap: the tap and the timer together must start the
            // result exactly once.
            Phone.advance(Duration.ofSeconds(5));
            List<String> started = new ArrayList<>();
            Intent intent;
            while ((intent = shadowOf(animation).getNextStartedActivity()) != null) {
                started.add(intent.getComponent().getClassName());
            }
            assertEquals(Arrays.asList(results.get(i).getName()), started);
        }
    }
}
