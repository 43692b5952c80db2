/*
 * Tests the app manager screen's two tabs, the installed apps and the APK backups, by tapping its
 * views as a user would. Notes and Maps are installed with small APK files in a temporary folder.
 * Each test launches AppManagerActivity and uses page() to wait until a tab's list has loaded. It
 * finds rows by their label and then checks files in external storage's FastCleaner folder, toasts
 * and started intents. click() idles the main looper after each tap so that the next tap is taken.
 */
package com.quameza.ram.cleaner.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.Phone;
import com.quameza.ram.cleaner.dialog.UninstallJunkFileDeletedDialog;
import com.quameza.ram.cleaner.fragments.ApkFileFragments;
import com.quameza.ram.cleaner.fragments.BackupApkFragments;
import com.quameza.ram.cleaner.utill.FileSaveTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1100dp")
public class AppManagerTest {

    /**
     * A fresh folder for each test, removed afterwards, so each backup copies real bytes from its
     * own APK.
     */
    @Rule
    public TemporaryFolder apkFolder = new TemporaryFolder();

    private File notesApk;

    @Before
    public void phone() throws IOException {
        // The file is kept so the backup's bytes can be compared with it.
        notesApk = apk("base-notes.apk", "notes apk bytes");
        Phone.install("com.example.notes", "Notes", notesApk);
        Phone.install("com.example.maps", "Maps", apk("base-maps.apk", "maps apk bytes"));
    }

    /**
     * Each app gets different content, so a copy of the wrong APK would fail the byte comparison.
     */
    private File apk(String name, String content) throws IOException {
        File file = apkFolder.newFile(name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static AppManagerActivity launch() {
        return Robolectric.buildActivity(AppManagerActivity.class).setup().get();
    }

    /** The page of the given tab, with its list loaded. */
    private static <T extends Fragment> T page(AppManagerActivity activity, Class<T> type) {
        // A list is used because the lambda can only change an effectively final holder. It is
        // cleared on each poll, so only the last pass counts.
        List<T> found = new ArrayList<>();
        Phone.waitFor(() -> {
            found.clear();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // A page counts as loaded once its card view is GONE. Fragments whose view has not
                // been created yet are skipped.
                if (type.isInstance(fragment) && fragment.getView() != null
                        && fragment.getView().findViewById(R.id.card).getVisibility() == View.GONE) {
                    found.add(type.cast(fragment));
                }
            }
            return !found.isEmpty();
        });
        // If no page matches within waitFor's ten seconds, waitFor throws AssertionError, so found
        // always has an element here.
        return found.get(0);
    }

    private static void tab(AppManagerActivity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Child 0 of the TabLayout is the strip of tab views; the tests use position 1 for the
        // backups tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
    }

    private static List<String> labels(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        List<String> labels = new ArrayList<>();
        // Only rows the RecyclerView has laid out are children, and the tall screen qualifier
        // leaves room for these few rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.textView3)).getText().toString());
        }
        return labels;
    }

    private static View row(Fragment page, String label) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // For a label that is not listed, indexOf gives -1 and getChildAt(-1) gives null, so the
        // caller's findViewById throws NullPointerException.
        return list.getChildAt(labels(page).indexOf(label));
    }

    /** A user's tap; ButterKnife's debouncer takes clicks again once the main looper has idled. */
    private static void click(View view) {
        view.performClick();
        Phone.idle();
    }

    private static File backup(String label) {
        return new File(Phone.storage(), "FastCleaner/" + label + ".apk");
    }

    /**
     * The backups tab over backups of Notes and Maps and of apps that are no longer installed,
     * which have no row: so many that some stand before the listed backups in the folder's order,
     * whatever order the file system gives.
     */
    private static BackupApkFragments backupsAmongLeftovers() throws IOException {
        // With 16 leftovers plus Notes and Maps, the folder holds 18 files; one delete leaves 17.
        for (int i = 0; i < 16; i++) {
            Phone.file("FastCleaner/Old Game " + i + ".apk", 5);
        }
        Phone.file("FastCleaner/Notes.apk", 7);
        Phone.file("FastCleaner/Maps.apk", 9);
        // The files are written before the launch, so the first load of the list finds them.
        AppManagerActivity activity = launch();
        tab(activity, 1);
        return page(activity, BackupApkFragments.class);
    }

    @Test
    public void backupCopiesTheCheckedAppsApkAndTheBackupsTabListsIt() throws IOException {
        AppManagerActivity activity = launch();
        ApkFileFragments apps = page(activity, ApkFileFragments.class);
        // containsAll rather than equals, because other installed packages may be listed too.
        assertTrue(labels(apps).containsAll(Arrays.asList("Notes", "Maps")));

        click(row(apps, "Notes").findViewById(R.id.check_box));
        click(apps.getView().findViewById(R.id.backup));
        // The save finishes off the main thread; waitFor idles the main looper until the success
        // toast appears.
        Phone.waitFor(() -> "File Saved".equals(ShadowToast.getTextOfLatestToast()));

        // The backup is a byte-for-byte copy of the APK that Notes was installed from.
        assertArrayEquals(Files.readAllBytes(notesApk.toPath()), Files.readAllBytes(backup("Notes").toPath()));
        assertFalse(backup("Maps").exists());
        tab(activity, 1);
        assertEquals(Arrays.asList("Notes"), labels(page(activity, BackupApkFragments.class)));
    }

    @Test
    public void saveTaskCopiesEveryQueuedApk() throws Exception {
        // A one-element array lets the anonymous callback increment the count.
        int[] saved = {0};
        FileSaveTask task = new FileSaveTask(Phone.context(), new Handler(), new FileSaveTask.FileSaveTaskCallback() {
            public void onApkFileSaveSuccess() { saved[0]++; }
            public void onApkFileSaveFaiilure() { }
        });
        task.start();
        task.prepareHandler();
        // Both saves are queued before the worker takes the first.
        CountDownLatch queued = new CountDownLatch(1);
        // This runnable holds the worker thread on the latch, so both queueTask calls land in its
        // queue while it waits.
        new Handler(task.getLooper()).post(() -> { try { queued.await(); } catch (InterruptedException e) { } });
        for (String name : Arrays.asList("com.example.notes", "com.example.maps")) {
            task.queueTask(Phone.context().getPackageManager().getApplicationInfo(name, 0));
        }
        queued.countDown();
        // The success callbacks go through the Handler made on the test thread, which the idling
        // in waitFor runs until both have arrived.
        Phone.waitFor(() -> saved[0] == 2);
        assertTrue(backup("Notes").exists() && backup("Maps").exists());
        // quit ends the worker's looper so its thread does not outlive the test.
        task.quit();
    }

    @Test
    public void backupWithNothingCheckedAsksForAnApk() {
        ApkFileFragments apps = page(launch(), ApkFileFragments.class);
        click(apps.getView().findViewById(R.id.backup));
        // With no row checked, Backup only shows the toast and creates no FastCleaner folder.
        assertEquals("Please select a apk", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Phone.storage(), "FastCleaner").exists());
    }

    @Test
    public void leavingBeforeTheListsAndTheBackupAreInDoesNotCrash() {
        // The controller is kept so the activity can be paused, stopped and destroyed while its
        // work is still running.
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        ApkFileFragments apps = page(controller.get(), ApkFileFragments.class);
        click(row(apps, "Notes").findViewById(R.id.check_box));
        // This tap is not followed by an idle, so the backup and its callbacks are still pending
        // when the user leaves.
        apps.getView().findViewById(R.id.backup).performClick();
        // The tabs are made again, as at a backup's end, and load their lists; the user leaves.
        AppManagerActivity.adapterFragment.notifyDataSetChanged();
        controller.pause().stop().destroy();
        // Pending messages on the ApplicationInfoLoader thread are run after destroy, and the main
        // looper then delivers their results to the destroyed activity. The test passes as long as
        // none of this throws.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("ApplicationInfoLoader") && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        Phone.idle();
        // Leaving the screen does not stop the backup that was already started.
        assertTrue(backup("Notes").exists());
    }

    @Test
    public void uninstallAsksTheSystemToRemoveTheCheckedApp() {
        AppManagerActivity activity = launch();
        ApkFileFragments apps = page(activity, ApkFileFragments.class);
        click(row(apps, "Maps").findViewById(R.id.check_box));
        click(apps.getView().findViewById(R.id.uninstall));

        // Exactly one intent is started, a delete request whose data is the package URI of the
        // checked app only.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.maps"), uninstall.getData());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsEachRowsBackupThroughTheFileProvider() throws IOException {
        // Because the leftovers take up places in the folder's order, a row's position in the list
        // differs from its file's position there. Each row's Share must still send its own file.
        BackupApkFragments backups = backupsAmongLeftovers();
        Activity activity = backups.getActivity();
        // Leftover backups of apps that are not installed get no row, so only 2 of the 18 files
        // are listed.
        assertEquals(2, labels(backups).size());
        for (String label : Arrays.asList("Notes", "Maps")) {
            click(row(backups, label).findViewById(R.id.share));

            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The expected content URI for FastCleaner/<label>.apk under the external_files path
            // of the app's authority.
            assertEquals("content://clean.storage.booster.memory.master/external_files/FastCleaner/" + label + ".apk", uri.toString());
        }
    }

    @Test
    public void backupsInASubfolderHaveRowsOfTheirOwn() throws IOException {
        Phone.file("FastCleaner/Notes.apk", 7);
        Phone.file("FastCleaner/Maps.apk", 9);
        Phone.file("FastCleaner/old/Notes.apk", 5);
        Phone.file("FastCleaner/old/Maps.apk", 5);
        AppManagerActivity activity = launch();
        tab(activity, 1);
        // Four backups in two folders give four rows, even though Notes and Maps each appear
        // twice.
        assertEquals(4, labels(page(activity, BackupApkFragments.class)).size());
    }

    @Test
    public void deleteRemovesTheCheckedBackupAndShowsTheDialog() throws IOException {
        BackupApkFragments backups = backupsAmongLeftovers();
        Activity activity = backups.getActivity();
        // On the backups tab the uninstall button acts as Delete.
        View delete = backups.getView().findViewById(R.id.uninstall);
        click(delete);
        // Delete with nothing checked leaves the card hidden and starts nothing.
        assertEquals(View.GONE, backups.getView().findViewById(R.id.card).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(row(backups, "Notes").findViewById(R.id.check_box));
        click(delete);
        assertFalse(backup("Notes").exists());
        // 18 files less the deleted Notes backup leaves 17; the leftovers are untouched.
        assertEquals(17, new File(Phone.storage(), "FastCleaner").list().length);
        assertEquals(Arrays.asList("Maps"), labels(backups));
        // open takes started intents until the dialog activity's one and builds the dialog from
        // it.
        UninstallJunkFileDeletedDialog dialog = Phone.open(UninstallJunkFileDeletedDialog.class);
        click(dialog.findViewById(R.id.close));
        assertTrue(dialog.isFinishing());

        // The selection went with the deleted files: a second Delete does nothing.
        click(delete);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
