/*
 * Tests the memory boost flow under Robolectric, with Phone setting up memory, installed apps and
 * usage data before the real activities are built. The first test goes from the home arc to
 * MemoryBoostActivity for a result, boosts, and hands that result back to home. The second starts
 * the boost screen with usage access off and follows its dialog to settings and back.
 */
package com.quameza.ram.cleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.KillingActivityManager;
import com.quameza.ram.cleaner.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KillingActivityManager.class)
public class MemoryBoostTest {

    @Test
    public void ramRingBoostsTheUsedAppsAndHomeShowsTheNewFigures() {
        Phone.battery(80, 100, 315);
        Phone.memory(4000, 1000);
        Phone.install("com.example.notes", "Notes", null);
        Phone.install("com.example.game", "Game", null);
        // The app's own package is listed as used too, yet the count below expects 2 and only the
        // other two are killed, so the screen must leave itself out.
        Phone.used("com.example.notes", "com.example.game", Phone.context().getPackageName());
        // Shadow.extract returns the KillingActivityManager installed by the class-level @Config;
        // its killed list records what the boost stops.
        KillingActivityManager activityManager = Shadow.extract(Phone.context().getSystemService(Context.ACTIVITY_SERVICE));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.arc_progress).performClick();
        // The same request intent is later passed to receiveResult, which uses it to route the
        // boost result back to home under request code 1.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        assertEquals(MemoryBoostActivity.class.getName(), request.intent.getComponent().getClassName());

        Activity boost = Robolectric.buildActivity(MemoryBoostActivity.class, request.intent).setup().get();
        TextView count = boost.findViewById(R.id.apps_consuming);
        // The count is filled in after loading, so the test waits for the label rather than
        // asserting at once.
        Phone.waitFor(() -> count.getText().toString().equals("Running Apps :  2"));
        assertEquals("1000 MB free", ((TextView) boost.findViewById(R.id.remaining_battery_percentage)).getText().toString());

        boost.findViewById(R.id.button_boost).performClick();
        // Sorted so the assertion does not depend on the order in which packages were killed.
        assertEquals(Arrays.asList("com.example.game", "com.example.notes"), activityManager.killed.stream().sorted().toList());
        assertEquals("RAM freed : 500 MB", ((TextView) boost.findViewById(R.id.tempreture)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(boost).getResultCode());

        shadowOf(home).receiveResult(request.intent, shadowOf(boost).getResultCode(), shadowOf(boost).getResultIntent());
        // With 4000 MB total and 1000 MB free, 3000 MB was in use; less the 500 MB reported freed,
        // home should show 2500 MB as 2.50 GB of 4.00 GB.
        assertEquals("2.50 GB / 4.00 GB", ((TextView) home.findViewById(R.id.used_ram_value_text)).getText().toString());
    }

    @Test
    public void withoutUsageAccessAllowLeadsToSettingsAndTheListFillsByNameOnReturn() {
        Phone.usageAccess(false);
        Phone.memory(4000, 1000);
        Phone.install("com.example.alpha", "Zipper", null);
        Phone.install("com.example.notes", "Notes", null);
        ActivityController<MemoryBoostActivity> controller = Robolectric.buildActivity(MemoryBoostActivity.class).setup();
        MemoryBoostActivity boost = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.accept).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(boost).getNextStartedActivity().getAction());

        // Access granted in settings: the phone now reports the usage, and the screen resumes.
        Phone.usageAccess(true);
        Phone.used("com.example.alpha", "com.example.notes");
        // Pausing and resuming mimics the return from settings, where the screen is expected to
        // recheck access, hide the dialog and load the list.
        controller.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TextView count = boost.findViewById(R.id.apps_consuming);
        Phone.waitFor(() -> count.getText().toString().equals("Running Apps :  2"));
        RecyclerView list = boost.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // A RecyclerView creates its rows only after measure and layout, so without these calls
        // there would be no row texts to read.
        list.layout(0, 0, 400, 1000);
        // Each row gives label then package, ordered by label: Notes comes before Zipper although
        // com.example.alpha sorts before com.example.notes.
        assertEquals(Arrays.asList("Notes", "com.example.notes", "Zipper", "com.example.alpha"), Phone.texts(list));
    }
}
