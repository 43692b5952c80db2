/*
 * Tests of the home screen, MainActivity. Before each test, Phone fixes the battery, memory and
 * two disks, so the home figures have known values. launch builds the activity and lets posted
 * work run before returning. The tests check the figures, the rings' progress, and that no
 * MainActivity callback is left on the main looper. They also check the tool list and which screen
 * each row, ring and button opens, the first-launch tutorial, and the auto-boost switch that
 * starts and stops RamService and stores its state in PrefManager.
 */
package com.quameza.ram.cleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.quameza.ram.cleaner.Phone;
import com.quameza.ram.cleaner.services.RamService;
import com.quameza.ram.cleaner.utill.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1100dp")
public class HomeTest {

    @Before
    public void phone() {
        Phone.battery(80, 100, 315);
        Phone.memory(4000, 1000);
        Phone.disk(Environment.getRootDirectory(), 10000, 2000);
        Phone.disk(Environment.getExternalStorageDirectory(), 51200, 14000);
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle();
        return activity;
    }

    @Test
    public void homeShowsThePhonesFiguresAndTheTools() throws InterruptedException {
        MainActivity activity = launch();

        // The temperature of 315 tenths shows as 31.5°.
        assertEquals("31.5\u00b0 C", text(activity, R.id.battery_empreture));
        // 4000 MB total and 1000 MB available leave 3000 MB used, shown as 3.00 GB of 4.00 GB.
        assertEquals("3.00 GB / 4.00 GB", text(activity, R.id.used_ram_value_text));
        // 61,200 MiB in all, 16,000 available.
        assertEquals("45 GB / 61 GB", text(activity, R.id.used_storage_value_text));
        ArcProgress ram = activity.findViewById(R.id.arc_progress);
        ArcProgress storage = activity.findViewById(R.id.storage);
        ArcProgress cpu = activity.findViewById(R.id.arc_progress_cpu);
        // The RAM ring ends at 3000 / 4000 = 75 and the storage ring at 45200 / 61200 = 73.9, cut
        // to 73.
        Phone.waitFor(() -> ram.getProgress() == 75 && storage.getProgress() == 73 && cpu.getProgress() == 34);
        // The rings' count-ups end there: they post nothing more to the main thread.
        Thread.sleep(200);
        Phone.idle();
        Thread.sleep(100);
        StringBuilder queue = new StringBuilder();
        Looper.getMainLooper().dump(queue::append, "");
        assertFalse(queue.toString().contains(MainActivity.class.getName()));

        List<String> texts = Phone.texts(activity.findViewById(R.id.recycler_view));
        // The tools appear in this order, one text per row.
        assertEquals(Arrays.asList("Cleaner", "Ram Booster", "Battery Saver", "Cpu Booster", "Cache",
                "Empty Folders", "App manager", "Device Info", "Share", "About"), texts);
    }

    @Test
    public void rowsRingsAndRoundButtonOpenTheirScreens() {
        MainActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Share has null because it opens a chooser rather than one of the app's screens.
        List<Class<?>> screens = Arrays.asList(CleanAcctivity.class, MemoryBoostActivity.class,
                BatteryProcessActivity.class, CpuProcessActivity.class, CacheCleanActivity.class,
                EmptyManagerActivity.class, AppManagerActivity.class, DeviceInfoActivity.class, null,
                AboutActivity.class);
        for (int position = 0; position < screens.size(); position++) {
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            // getNextStartedActivity takes each intent off the queue, so each loop reads only the
            // intent its own click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (screens.get(position) != null) {
                assertEquals(screens.get(position).getName(), intent.getComponent().getClassName());
            } else {
                // The chooser wraps an ACTION_SEND intent whose text carries the store link.
                assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
                Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                        "https://play.google.com/store/apps/details?id=clean.storage.booster.memory.master"));
            }
        }

        // Each ring and the round button are paired by index with the screen they open; storage
        // and the button both open the cleaner.
        int[] rings = {R.id.arc_progress, R.id.arc_progress_cpu, R.id.storage, R.id.fab};
        Class<?>[] ringScreens = {MemoryBoostActivity.class, CpuProcessActivity.class, CleanAcctivity.class, CleanAcctivity.class};
        for (int i = 0; i < rings.length; i++) {
            activity.findViewById(rings[i]).performClick();
            Phone.idle();
            assertEquals(ringScreens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(Phone.texts(about.getWindow().getDecorView()).contains(about.getString(R.string.about_text)));

        // Back on the home screen finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsTheTutorialUntilItsTargetIsTapped() {
        MainActivity activity = launch();
        Switch autoBoost = activity.findViewById(R.id.switch_button);
        // On a first launch the switch is off and its label says so.
        assertFalse(autoBoost.isChecked());
        assertEquals("Auto Boost OFF", autoBoost.getText().toString());

        TapTargetView tutorial = find((ViewGroup) activity.getWindow().getDecorView(), TapTargetView.class);
        assertNotNull(tutorial);
        // Two seconds let the tutorial show before it is tapped. It is tapped at the centre of the
        // tool list, which is its target.
        Phone.advance(Duration.ofSeconds(2));
        View list = activity.findViewById(R.id.recycler_view);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        tutorial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tutorial.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        Phone.advance(Duration.ofSeconds(1));
        // Tapping the target clears the first-launch flag, so the next launch shows no tutorial.
        assertFalse(new PrefManager(activity).isFirstTimeLaunch());

        MainActivity again = launch();
        assertNull(find((ViewGroup) again.getWindow().getDecorView(), TapTargetView.class));
    }

    @Test
    public void autoBoostSwitchStartsAndStopsRamServiceAndIsKept() {
        MainActivity activity = launch();
        Switch autoBoost = activity.findViewById(R.id.switch_button);

        // Checking the switch starts RamService and stores "1".
        autoBoost.setChecked(true);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RamService.class.getName(), started.getComponent().getClassName());
        assertEquals("1", new PrefManager(activity).getSwitch());
        assertEquals("Auto Boost ON", autoBoost.getText().toString());

        // Past the tutorial, the next launch restores the switch without starting the service again.
        new PrefManager(activity).setFirstTimeLaunch(false);
        MainActivity again = launch();
        Switch restored = again.findViewById(R.id.switch_button);
        assertTrue(restored.isChecked());
        assertEquals("Auto Boost ON", restored.getText().toString());
        // Restoring the switch on the later launch must start no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Unchecking the switch stops RamService and stores "0".
        restored.setChecked(false);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(RamService.class.getName(), stopped.getComponent().getClassName());
        assertEquals("0", new PrefManager(activity).getSwitch());
        assertEquals("Auto Boost OFF", restored.getText().toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order. Returns the first view of the given type, or null when
     * none is found.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
