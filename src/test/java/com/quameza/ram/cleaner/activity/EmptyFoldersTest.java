/*
 * Tests of the empty-folder flow. They build folders under Phone.storage(), let
 * EmptyManagerActivity scan until its spinner hides, and check the rows found, the count and what
 * a clean deletes. They then follow the flow to EmptyFolderDeleteAnimationActivity and its final
 * message. The last test skips the scan: it fills AppConnstants.emptyFilesList by hand and
 * launches the animation with the extra the scan would pass.
 */
package com.quameza.ram.cleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.Phone;
import com.quameza.ram.cleaner.utill.AppConnstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EmptyFoldersTest {

    private static EmptyManagerActivity scan() {
        EmptyManagerActivity activity = Robolectric.buildActivity(EmptyManagerActivity.class).setup().get();
        View spinner = activity.findViewById(R.id.circular_progress);
        // The scan counts as done once the circular progress view is gone.
        Phone.waitFor(() -> spinner.getVisibility() == View.GONE);
        return activity;
    }

    private static List<String> texts(Activity activity) {
        return Phone.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void cleanDeletesTheEmptyFoldersAndKeepsTheRest() throws IOException {
        File a = new File(Phone.storage(), "a");
        File b = new File(a, "b");
        File c = new File(Phone.storage(), "c");
        // a holds only the empty b, so a is listed too, which gives three folders. d holds a file
        // and is not listed.
        assertTrue(b.mkdirs() && c.mkdirs());
        File kept = Phone.file("d/file.txt", 10);

        EmptyManagerActivity activity = scan();
        // The list of texts is the failure message, so a failure shows what the screen showed.
        assertTrue(texts(activity).toString(), texts(activity).containsAll(Arrays.asList("3", "Empty Folders")));
        RecyclerView list = activity.findViewById(R.id.expandable_list);
        Set<List<String>> rows = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(Phone.texts(list.getChildAt(i)));
        }
        // The rows are compared as a set of name and absolute path, so their order is not checked.
        assertEquals(new HashSet<>(Arrays.asList(Arrays.asList("b", b.getAbsolutePath()),
                Arrays.asList("a", a.getAbsolutePath()), Arrays.asList("c", c.getAbsolutePath()))), rows);

        activity.findViewById(R.id.clean_button).performClick();
        // Deleting a also removes b inside it; the file in d stays.
        assertFalse(a.exists() || c.exists());
        assertTrue(kept.exists());
        EmptyFolderDeleteAnimationActivity result = Phone.open(EmptyFolderDeleteAnimationActivity.class);
        Phone.advance(Duration.ofSeconds(6));
        assertTrue(texts(result).toString(), texts(result).contains("Congrats! Empty folder deleted Successfully"));
        assertTrue(kept.exists());
    }

    @Test
    public void withNoEmptyFolderTheFlowSaysAllDeleted() throws IOException {
        Phone.file("d/file.txt", 10);

        EmptyManagerActivity activity = scan();
        // When no empty folder is found, the scan finishes the activity and the flow goes on to
        // the animation.
        assertTrue(activity.isFinishing());
        EmptyFolderDeleteAnimationActivity result = Phone.open(EmptyFolderDeleteAnimationActivity.class);
        assertTrue(texts(result).toString(), texts(result).contains("Great! All Empty folder already deleted"));
    }

    @Test
    public void aFolderWhoseContentsCannotBeListedLetsTheAnimationEnd() {
        // Stands in for a folder the app may not read (the tests run as root, where chmod does not bar).
        File locked = new File(Phone.storage(), "locked") {
            @Override
            public File[] listFiles() {
                return null;
            }
        };
        assertTrue(locked.mkdirs());
        // The static list is filled directly, as the scan would fill it, so the animation gets a
        // folder whose listing returns null.
        AppConnstants.emptyFilesList = new ArrayList<>(Arrays.asList(locked));

        EmptyFolderDeleteAnimationActivity result = Robolectric.buildActivity(EmptyFolderDeleteAnimationActivity.class,
                new Intent().putExtra("is_empty_files_available", "1")).setup().get();
        Phone.advance(Duration.ofSeconds(6));
        // The checked view shows once the animation has ended despite the unlistable folder.
        assertEquals(View.VISIBLE, result.findViewById(R.id.checked).getVisibility());
    }
}
