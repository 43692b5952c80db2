/*
 * Tests RamService under Robolectric, with setup giving a battery reading and one installed app.
 * Each test starts the service and waits until it asks ActivityManager to kill that app's
 * background processes. The first also checks the foreground notification, the completion dialog,
 * a repeat after 30 minutes and that destroying the service ends the repeats; the second checks
 * that no dialog starts while the app is in the foreground.
 */
package com.quameza.ram.cleaner.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.Phone;
import com.quameza.ram.cleaner.activity.MainActivity;
import com.quameza.ram.cleaner.dialog.DeviceActomaticBootedDialog;
import com.quameza.ram.cleaner.utill.AppConnstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RamServiceTest {

    /**
     * Robolectric's shadow of the system ActivityManager: setProcesses fills the running-process
     * list and getBackgroundPackage returns the package last passed to killBackgroundProcesses.
     */
    private ShadowActivityManager activityManager;

    @Before
    public void phone() {
        Phone.battery(80, 100, 315);
        Phone.install("com.example.notes", "Notes", null);
        activityManager = shadowOf((ActivityManager) Phone.context().getSystemService(Context.ACTIVITY_SERVICE));
    }

    /**
     * Reports this app as the only running process with the given importance; the two tests differ
     * in this value, and only the cached one expects the dialog.
     */
    private void appImportance(int importance) {
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(
                Phone.context().getPackageName(), android.os.Process.myPid(), null);
        self.importance = importance;
        activityManager.setProcesses(Collections.singletonList(self));
    }

    @Test
    public void autoBoostNotifiesStopsBackgroundAppsAndRepeatsUntilStopped() {
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // startCommand(0, 1) passes no flags and start id 1, so onStartCommand runs once right
        // after onCreate.
        ServiceController<RamService> controller = Robolectric.buildService(RamService.class).create().startCommand(0, 1);
        RamService service = controller.get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(AppConnstants.NOTIFICATION_ID_FOREGROUND_SERVICE, shadowOf(service).getLastForegroundNotificationId());
        // Battery 31.5 rounds to 32; the CPU figure 31.5 + 3.15 rounds to 35.
        assertEquals("Battery 32\u00b0 C | CPU 35\u00b0 C", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the intent inside the notification's PendingIntent, expected to
        // open MainActivity with MAIN_ACTION.
        Intent home = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(AppConnstants.ACTION.MAIN_ACTION, home.getAction());

        Phone.waitFor(() -> "com.example.notes".equals(activityManager.getBackgroundPackage()));
        DeviceActomaticBootedDialog dialog = Phone.open(DeviceActomaticBootedDialog.class);
        assertTrue(((TextView) dialog.findViewById(R.id.text)).getText().toString()
                .startsWith("Congrats! Auto Boost Completed"));

        // Moving the clock 30 minutes ahead is expected to run the boost again, which starts the
        // dialog activity once more.
        Phone.advance(Duration.ofMinutes(30));
        Phone.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Phone.started(DeviceActomaticBootedDialog.class);

        controller.destroy();
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
        // An hour passes after destroy with no activity started, which shows the repeat ended with
        // the service.
        Phone.advance(Duration.ofMinutes(60));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void noDialogWhileTheAppIsInTheForeground() throws InterruptedException {
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Robolectric.buildService(RamService.class).create().startCommand(0, 1);

        Phone.waitFor(() -> "com.example.notes".equals(activityManager.getBackgroundPackage()));
        // The sleep gives background work time to post to the main thread, and idle then runs what
        // was posted, so a late dialog start would still be caught by the null check.
        Thread.sleep(100);
        Phone.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
