/*
 * Tests of the device information screen. Before each test, Phone and ShadowBuild set the memory
 * and build fields, and the JVM's VM version and default time zone are overwritten. Because those
 * last two are process-wide, they are put back after each test. The rows helper waits for the list
 * to be built and reads it into a map of title to value. One test checks the figures in the list.
 * The other sends a battery broadcast and checks that the screen's receiver is gone once the
 * activity is destroyed, including when the activity is destroyed before its list arrives.
 */
package com.quameza.ram.cleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-w400dp-h3000dp")
public class DeviceInfoTest {

    /**
     * The host's time zone and VM version are captured when the instance is created, so the After
     * method can restore them.
     */
    private final TimeZone hostZone = TimeZone.getDefault();
    private final String hostVm = System.getProperty("java.vm.version");

    @Before
    public void phone() {
        // These figures give the "4000 MB" Total RAM and "1000 MB" Available RAM rows.
        Phone.memory(4000, 1000);
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setProduct("tokay");
        ShadowBuild.setBrand("google");
        ShadowBuild.setType("user");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setBoard("tokay-board");
        ShadowBuild.setHardware("tensor");
        ShadowBuild.setVersionCodename("REL");
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setFingerprint("google/tokay/tokay:15/AP4A/1:user/release-keys");
        // An ART phone reports a 2.x VM; the phone's zone.
        System.setProperty("java.vm.version", "2.1.0");
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    @After
    public void host() {
        System.setProperty("java.vm.version", hostVm);
        TimeZone.setDefault(hostZone);
    }

    /** Waits for the screen's list; returns the shown rows, title to value. */
    private static Map<String, String> rows(DeviceInfoActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_device_info);
        // The list counts as ready when it has an adapter and the spinner is gone. The idle then
        // lets the rows lay out.
        Phone.waitFor(() -> list.getAdapter() != null && activity.findViewById(R.id.spinner).getVisibility() == View.GONE);
        Phone.idle();
        Map<String, String> rows = new LinkedHashMap<>();
        // Only laid-out children are read, and the tall qualifier gives room for them. Rows with
        // an empty title are left out, and the LinkedHashMap keeps the screen's order.
        for (int i = 0; i < list.getChildCount(); i++) {
            String title = ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
            if (!title.isEmpty()) {
                rows.put(title, ((TextView) list.getChildAt(i).findViewById(R.id.tv_parameter)).getText().toString());
            }
        }
        return rows;
    }

    private static DeviceInfoActivity launch() {
        return Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
    }

    @Test
    public void listShowsTheBuildMemoryDisplayAndSystemFigures() {
        Map<String, String> rows = rows(launch());
        // "Deutsch" comes from the "de" qualifier, and the screen size comes from its dp figures.
        String[][] expected = {
                {"Model", "Pixel 9"}, {"Product", "tokay"}, {"Brand", "google"}, {"Type", "user"},
                {"Manufacturer", "Google"}, {"Board", "tokay-board"}, {"Hardware", "tensor"},
                {"CPU cores", String.valueOf(Runtime.getRuntime().availableProcessors())},
                {"Total RAM", "4000 MB"}, {"Available RAM", "1000 MB"}, {"OS", "REL"}, {"Release", "15"},
                {"JVM", "ART"}, {"API level", "35"}, {"Language", "Deutsch"}, {"Time zone", "Asia/Tokyo"},
                {"Fingerprint", "google/tokay/tokay:15/AP4A/1:user/release-keys"},
                // 400dp x 3000dp at mdpi; the app puts no space before its units.
                {"Resolution", "400 x 3000pixels"}, {"Pixel density", "160 x 160dpi"}, {"Density", "1.0"},
                {"Density DPI", "160"}, {"Scaled density", "1.0"}};
        for (String[] row : expected) {
            // The row title is the failure message, so a mismatch names its row.
            assertEquals(row[0], row[1], rows.get(row[0]));
        }
        // No cpufreq files here: the clock row is shown and the list goes on to the battery rows.
        assertTrue(rows.containsKey("CPU clock speed"));
        assertTrue(rows.containsKey("Voltage (mV)"));
    }

    @Test
    public void batteryBroadcastFillsTheBatteryRowsUntilTheScreenIsLeft() {
        ActivityController<DeviceInfoActivity> controller = Robolectric.buildActivity(DeviceInfoActivity.class).setup();
        DeviceInfoActivity activity = controller.get();
        rows(activity);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_PRESENT, true);
        battery.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        battery.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        // A level of 2 on a scale of 3 shows as 66 %, and a temperature of 325 tenths of a degree
        // shows as 32.5 °C.
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 2);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 3);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 325);
        battery.putExtra(BatteryManager.EXTRA_VOLTAGE, 4123);
        // A sticky broadcast reaches the receiver the screen registered once its list was built.
        Phone.context().sendStickyBroadcast(battery);
        Phone.idle();

        Map<String, String> rows = rows(activity);
        assertEquals("Li-ion", rows.get("Technology"));
        assertEquals("Good", rows.get("Health"));
        assertEquals("66 %", rows.get("Level"));
        assertEquals("USB", rows.get("Plugged"));
        assertEquals("Charging", rows.get("Status"));
        assertEquals("32.5 \u00b0C", rows.get("Temperature"));
        assertEquals("4123", rows.get("Voltage (mV)"));

        controller.destroy();
        // Destroying the screen must leave no receiver for the battery intent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(battery).isEmpty());

        // Left before its list is built: the list arrives later and registers nothing.
        List<Runnable> background = new ArrayList<>();
        // The executor only collects tasks, so the activity is destroyed before its list task
        // runs. Running the task afterwards must register nothing.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Robolectric.buildActivity(DeviceInfoActivity.class).setup().destroy();
        background.forEach(Runnable::run);
        Phone.idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(battery).isEmpty());
    }
}
