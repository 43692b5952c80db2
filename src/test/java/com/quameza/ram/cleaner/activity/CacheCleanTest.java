/*
 * Tests the cache cleaner. scan() builds CacheCleanActivity and waits until its spinner is gone,
 * by which time the screen shows the cache of used apps found under Android/data/<package>/cache
 * on external storage. The first test taps Maps' check box before Clean; Clean then deletes only
 * Notes' cache, and the result screen reports 1.00 MB cleaned. Without usage access, a dialog
 * leads to the settings, and resuming the screen starts the scan again.
 */
package com.quameza.ram.cleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanTest {

    /**
     * waitFor idles the main looper until the spinner is GONE, which marks the end of the scan.
     */
    private static CacheCleanActivity scan() {
        CacheCleanActivity activity = Robolectric.buildActivity(CacheCleanActivity.class).setup().get();
        View spinner = activity.findViewById(R.id.spinner);
        Phone.waitFor(() -> spinner.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void cleanDeletesTheCheckedAppsCacheAndShowsTheTotal() throws IOException {
        Phone.usageAccess(true);
        Phone.install("com.example.notes", "Notes", null);
        Phone.install("com.example.maps", "Maps", null);
        Phone.used("com.example.notes", "com.example.maps");
        // notes holds the cache directory and maps the file: 1 << 20 is 1 MiB and 2 << 20 is 2
        // MiB, so the total is 3.00 MB.
        File notes = Phone.file("Android/data/com.example.notes/cache/a.bin", 1 << 20).getParentFile();
        File maps = Phone.file("Android/data/com.example.maps/cache/b.bin", 2 << 20);

        CacheCleanActivity activity = scan();
        List<String> texts = Phone.texts(activity.getWindow().getDecorView());
        // The message prints what was on screen when the check fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("3.00", "MB", "There are 2 apps having cache.")));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getChildCount());
        View mapsRow = null;
        // Row order is not assumed; each row is told apart by its label.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = Phone.texts(list.getChildAt(i));
            if (row.contains("Maps")) {
                mapsRow = list.getChildAt(i);
                assertEquals(Arrays.asList("Maps", "com.example.maps", "2.00 MB"), row);
            } else {
                assertEquals(Arrays.asList("Notes", "com.example.notes", "1.00 MB"), row);
            }
        }

        mapsRow.findViewById(R.id.check_box).performClick();
        // Idling after the tap lets ButterKnife's debouncer take the Clean tap that follows.
        Phone.idle();
        activity.findViewById(R.id.button_boost).performClick();
        // Clean finishes the scan screen, and the deletion is already done by the time open
        // returns the result screen.
        assertTrue(activity.isFinishing());
        FindcacheFileActivity result = Phone.open(FindcacheFileActivity.class);
        assertFalse(notes.exists());
        assertTrue(maps.exists());

        // Eleven seconds of looper clock run the result screen's timers until its Finish button
        // shows.
        Phone.advance(Duration.ofSeconds(11));
        TextView text = result.findViewById(R.id.text_boosting);
        // endsWith, because the text has more in front of the cleaned amount.
        assertTrue(text.getText().toString(), text.getText().toString().endsWith("Memory Cleaned : 1.00 MB"));
        View finish = result.findViewById(R.id.finished);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertTrue(result.isFinishing());
        Phone.idle(); // ButterKnife's static debounce flag is set again by a post: leave no click pending.
    }

    @Test
    public void withoutCacheTheScreenSaysAlreadyCleaned() {
        Phone.usageAccess(true);
        Phone.install("com.example.notes", "Notes", null);
        Phone.used("com.example.notes");

        CacheCleanActivity activity = scan();
        // With no cache found, the scan screen finishes itself and the result says the cache is
        // already cleaned.
        assertTrue(activity.isFinishing());
        FindcacheFileActivity result = Phone.open(FindcacheFileActivity.class);
        List<String> texts = Phone.texts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Congrats! Cache is Already Cleaned.", "Finish")));
    }

    @Test
    public void withoutUsageAccessTheDialogLeadsToItsSettingsAndTheListFollowsOnReturn() throws Exception {
        Phone.usageAccess(false);
        // The controller is kept so the screen can later be paused and resumed as on a return from
        // settings.
        ActivityController<CacheCleanActivity> controller = Robolectric.buildActivity(CacheCleanActivity.class).setup();
        // AsyncTasks run one after another: once this one has run, a scan started above has delivered.
        FutureTask<Void> barrier = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(barrier);
        // get blocks until the barrier has run on the serial executor; the idle then delivers what
        // the scan posted to the main looper.
        barrier.get();
        Phone.idle();
        // Without usage access the screen stays open and shows the dialog instead.
        assertFalse(controller.get().isFinishing());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Usage access needed", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        // The positive button opens the usage access settings; the started intent is read from the
        // application's queue.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // Access is granted and an app with 1 MiB of cache is set up, as after a visit to the
        // settings; pause and resume play the return.
        Phone.usageAccess(true);
        Phone.install("com.example.notes", "Notes", null);
        Phone.used("com.example.notes");
        Phone.file("Android/data/com.example.notes/cache/a.bin", 1 << 20);
        controller.pause().resume();
        View spinner = controller.get().findViewById(R.id.spinner);
        Phone.waitFor(() -> spinner.getVisibility() == View.GONE);
        List<String> texts = Phone.texts(controller.get().getWindow().getDecorView());
        // The count sentence for a single app reads "1 apps", as this check expects.
        assertTrue(texts.toString(), texts.contains("There are 1 apps having cache."));
    }
}
