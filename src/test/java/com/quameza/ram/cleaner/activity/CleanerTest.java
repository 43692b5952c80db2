/*
 * Robolectric tests of the junk cleaner screen. Each test lays files on the emulated storage
 * through Phone, launches CleanAcctivity and waits for its scan to end. It then checks the totals,
 * the list rows, how the checkboxes change the total, and what the cleaning deletes and reports
 * through the animation and result screens. Some tests replace the AsyncTask executor with a
 * PausedExecutorService, so background work runs only when the test asks, and shut it down at the
 * end. The helpers scan, row and tap hold the waiting and clicking that the tests share.
 */
package com.quameza.ram.cleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.Phone;
import com.quameza.ram.cleaner.utill.AppConnstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CleanerTest {

    /**
     * One mebibyte in bytes. Sizes are written as multiples of it, so MIB * 7 / 4 is listed as
     * 1.75MB.
     */
    private static final int MIB = 1024 * 1024;

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the cleaner and waits until its scan has ended. */
    private static CleanAcctivity scan() {
        CleanAcctivity cleaner = Robolectric.buildActivity(CleanAcctivity.class).setup().get();
        // The scan counts as ended either when the activity finishes, which happens when nothing
        // is found, or when the button leaves its scanning text.
        Phone.waitFor(() -> cleaner.isFinishing() || !text(cleaner, R.id.clean_button).equals("Scanning....."));
        return cleaner;
    }

    /** The row of the expanded list whose text view textId reads text. */
    private static View row(ExpandableListView list, int textId, String text) {
        // Only rows that are laid out are searched, so the groups must be expanded and laid out
        // before this is called. A miss fails the test and names the text it looked for.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(textId);
            if (name != null && name.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    private static void tap(View row, int checkBoxId) {
        row.findViewById(checkBoxId).performClick();
        // The idle runs the work the click posts before the caller reads the button text.
        Phone.idle();
    }

    @Test
    public void scanListsTheJunkAndCleanDeletesTheCheckedFiles() throws Exception {
        Phone.install("com.example.notes", "Notes", null);
        File cache = Phone.file("Android/data/com.example.notes/cache/c.bin", MIB * 7 / 4);
        File temp = Phone.file(".temp/session.dat", 2 * MIB);
        // The thumbnail goes under the public DCIM folder directly instead of through Phone.file,
        // so it is found in that folder.
        File thumb = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails/t.jpg");
        thumb.getParentFile().mkdirs();
        Files.write(thumb.toPath(), new byte[MIB]);
        File apk = Phone.file("Download/old.apk", 3 * MIB);
        File log = Phone.file("notes.log", MIB);

        CleanAcctivity cleaner = scan();
        // 1.75 + 2 + 1 + 3 + 1 MB of junk gives the 8.75 shown after the scan.
        assertEquals("8.75", text(cleaner, R.id.total_gb));
        assertEquals("MB", text(cleaner, R.id.gb_mb));
        assertEquals("Clean 8.75 MB", text(cleaner, R.id.clean_button));
        ExpandableListView list = cleaner.findViewById(R.id.expandable_list);
        // Five groups are expanded, in the order Cache, Temp, Thumb, Apk, Misc.
        for (int group = 0; group < 5; group++) {
            list.expandGroup(group);
        }
        // Advancing the clock lets the expanded rows lay out so that row() can find them.
        Phone.advance(Duration.ofMillis(100));
        List<String> groups = new ArrayList<>();
        for (String name : Arrays.asList("Cache", "Temp Files", "Thumb Files", "Apk Files", "Misc Files")) {
            groups.add(((TextView) row(list, R.id.tvMainCategoryName, name).findViewById(R.id.header_file_size)).getText().toString());
        }
        assertEquals(Arrays.asList("1.75MB", "2.00MB", "1.00MB", "3.00MB", "1.00MB"), groups);
        assertEquals("2.00 MB", ((TextView) row(list, R.id.tvSubCategoryName, "session.dat").findViewById(R.id.child_file_size)).getText().toString());
        ImageView icon = row(list, R.id.tvSubCategoryName, "Notes").findViewById(R.id.image_sub_items);
        // The app's icon in the cache group arrives after the row is bound, so the test waits for
        // it.
        Phone.waitFor(() -> icon.getDrawable() != null);

        // Unchecking the Apk group takes its 3 MB off: 8.75 - 3.00 = 5.75. The text after a
        // checkbox change has doubled spaces, unlike the scan's text.
        tap(row(list, R.id.tvMainCategoryName, "Apk Files"), R.id.cbMainCategory);
        assertEquals("Clean  5.75  MB", text(cleaner, R.id.clean_button));
        // session.dat is unchecked (5.75 - 2.00 = 3.75) and then checked again, which brings the
        // total back to 5.75.
        tap(row(list, R.id.tvSubCategoryName, "session.dat"), R.id.cbSubCategory);
        assertEquals("Clean  3.75  MB", text(cleaner, R.id.clean_button));
        tap(row(list, R.id.tvSubCategoryName, "session.dat"), R.id.cbSubCategory);
        assertEquals("Clean  5.75  MB", text(cleaner, R.id.clean_button));

        cleaner.findViewById(R.id.clean_button).performClick();
        Activity animation = Phone.open(AfterCleanAnimationActivity.class);
        // The deletion of notes.log, a Misc file, marks the point where the deletion has run.
        Phone.waitFor(() -> !log.exists());
        Phone.advance(Duration.ofSeconds(5));
        // The spinner has stopped on the success image.
        ImageView done = animation.findViewById(R.id.image);
        assertEquals(R.drawable.is_success_big, shadowOf(done.getDrawable()).getCreatedFromResId());
        Activity result = Phone.open(AfterCleanAnimationResultActivity.class);
        // The cache folder counts its fraction of a megabyte, as the files do.
        assertEquals("5.75  MB Released", text(result, R.id.size_release));
        // The whole cache folder is removed, not only c.bin. The unchecked APK stays: 1.75 + 2 + 1
        // + 1 = 5.75 MB is released.
        assertFalse(cache.getParentFile().exists());
        assertFalse(temp.exists());
        assertFalse(thumb.exists());
        assertTrue(apk.exists());
    }

    @Test
    public void theResultWaitsForASlowDeletion() throws Exception {
        File temp = Phone.file(".temp/session.dat", 2 * MIB);
        CleanAcctivity cleaner = scan();
        // The executor is swapped after the scan, so only the deletion task is held back.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        cleaner.findViewById(R.id.clean_button).performClick();
        Phone.open(AfterCleanAnimationActivity.class);
        // The animation's 5 seconds pass before the deletion runs. The result screen, opened
        // afterwards, must still report the 2.00 MB.
        Phone.advance(Duration.ofSeconds(5));
        background.runAll();
        Phone.idle();
        Activity result = Phone.open(AfterCleanAnimationResultActivity.class);
        assertEquals("2.00  MB Released", text(result, R.id.size_release));
        assertFalse(temp.exists());
        // Shutting the executor down leaves no held task after the test.
        background.shutdownNow();
    }

    @Test
    public void checkboxesKeepTheTotalWithADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // With a German default locale, the totals are written with a decimal comma and must be
        // parsed back on each checkbox change: 3,00 - 2,00 = 1,00.
        Locale.setDefault(Locale.GERMANY);
        try {
            Phone.file(".temp/session.dat", 2 * MIB);
            Phone.file("notes.log", MIB);
            CleanAcctivity cleaner = scan();
            assertEquals("Clean 3,00 MB", text(cleaner, R.id.clean_button));
            ExpandableListView list = cleaner.findViewById(R.id.expandable_list);
            list.expandGroup(1);
            Phone.advance(Duration.ofMillis(100));
            tap(row(list, R.id.tvMainCategoryName, "Temp Files"), R.id.cbMainCategory);
            assertEquals("Clean  1,00  MB", text(cleaner, R.id.clean_button));
            tap(row(list, R.id.tvSubCategoryName, "session.dat"), R.id.cbSubCategory);
            assertEquals("Clean  3,00  MB", text(cleaner, R.id.clean_button));
        } finally {
            // The finally block puts back the JVM-wide default locale so later tests format as
            // before.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void nothingToCleanEndsOnAlreadyCleaned() {
        // With no junk the scan finishes the activity, and the flow goes to the animation and the
        // result.
        assertTrue(scan().isFinishing());
        Activity animation = Phone.open(AfterCleanAnimationActivity.class);
        Phone.advance(Duration.ofSeconds(1));
        Activity result = Phone.open(AfterCleanAnimationResultActivity.class);
        assertEquals("Device Already Cleaned!", text(result, R.id.congratulations));
        assertEquals("0 MB Release", text(result, R.id.size_release));
        assertFalse(animation.isFinishing());
    }

    @Test
    public void backDuringTheScanOnlyAsksToWait() {
        PausedExecutorService background = new PausedExecutorService();
        // The held executor keeps the scan from ending, so the button keeps its scanning text.
        ShadowPausedAsyncTask.overrideExecutor(background);
        CleanAcctivity cleaner = Robolectric.buildActivity(CleanAcctivity.class).setup().get();
        assertEquals("Scanning.....", text(cleaner, R.id.clean_button));
        // Back during the scan shows a toast and leaves the activity open.
        cleaner.onBackPressed();
        assertEquals("Please wait... scanning files", ShadowToast.getTextOfLatestToast());
        assertFalse(cleaner.isFinishing());
        background.shutdownNow();
    }

    @Test
    public void totalsMoveBetweenMegabytesAndGigabytesAndHideAtZero() {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        CleanAcctivity cleaner = Robolectric.buildActivity(CleanAcctivity.class).setup().get();
        TextView button = cleaner.findViewById(R.id.clean_button);
        // The total is set straight on the button; onParentClick reads it back from there.
        button.setText("Clean 999.00 MB");

        // A first argument of 1 adds the group's size and 0 subtracts it. 999 + 2 = 1001 MB shows
        // as 1.00 GB. Then 1.00 + 1.50 = 2.50 GB, 2.50 - 1.40 = 1.10 GB, and 1.10 - 0.60 = 0.50
        // GB, shown as 500.00 MB.
        cleaner.onParentClick(1, "2.00MB");
        assertEquals("Clean  1.00  GB", button.getText().toString());
        cleaner.onParentClick(1, "1.50GB");
        assertEquals("Clean  2.50  GB", button.getText().toString());
        cleaner.onParentClick(0, "1400.00MB");
        assertEquals("Clean  1.10  GB", button.getText().toString());
        cleaner.onParentClick(0, "0.60GB");
        assertEquals("Clean  500.00  MB", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        // Subtracting the last 500 MB reaches zero, which hides the button.
        cleaner.onParentClick(0, "500.00MB");
        assertEquals("Clean  0.00  MB", button.getText().toString());
        assertEquals(View.GONE, button.getVisibility());
        background.shutdownNow();
    }

    @Test
    public void folderSizeSkipsAnEntryThatCannotBeListed() throws Exception {
        // The 5 bytes of a.bin are the only size the folder holds.
        File dir = Phone.file("Junk/a.bin", 5).getParentFile();
        // Lists as null, as a subfolder the app may not list does.
        Files.createSymbolicLink(new File(dir, "gone").toPath(), new File(dir, "missing").toPath());
        // The symbolic link points at nothing, so it adds no bytes.
        assertEquals(5, AppConnstants.folderSize(dir));
    }

    @Test
    public void showingTheRowsAnnouncesNoChangeOfTheList() throws Exception {
        Phone.file(".temp/session.dat", 2 * MIB);
        ExpandableListView list = scan().findViewById(R.id.expandable_list);
        // Each change announced lays the list out again, which binds every row again.
        int[] changes = {0};
        list.getExpandableListAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        list.expandGroup(1);
        Phone.advance(Duration.ofMillis(100));
        assertEquals("2.00 MB", ((TextView) row(list, R.id.tvSubCategoryName, "session.dat").findViewById(R.id.child_file_size)).getText().toString());
        // Expanding the group and binding session.dat's row must announce no change to the
        // adapter.
        assertEquals(0, changes[0]);
    }
}
