/*
 * Starts this app's launcher activity, or the one named by the activity system property, under
 * Robolectric on a phone whose battery, memory and disk figures are set first, so the activity's
 * first reads find them. It then lets the activity run for three seconds, draws its window into
 * target/screen.png and prints the texts shown on it.
 */
package com.quameza.ram.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start in its host (README): does the phone's part, launches the launcher activity of
 * the manifest (or -Dactivity=<class name>), lets it run, writes target/screen.png and prints the
 * texts shown. Not a test: surefire runs it only when asked for by -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1100dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Level 80 of 100 at 31.5 degrees, then 4000 MiB of memory with 1000 MiB free.
        Phone.battery(80, 100, 315);
        Phone.memory(4000, 1000);
        // Sizes in MiB for the system volume and for external storage.
        Phone.disk(Environment.getRootDirectory(), 4000, 500);
        Phone.disk(Environment.getExternalStorageDirectory(), 60000, 21000);
        // The launcher intent is limited to this package, so resolveActivity cannot pick another
        // package's launcher.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(Phone.context().getPackageName());
        String name = System.getProperty("activity");
        // An empty -Dactivity= counts as unset. If the manifest has no launcher activity,
        // resolveActivity returns null and the next line throws NullPointerException.
        if (name == null || name.isEmpty()) {
            ResolveInfo launcher = Phone.context().getPackageManager().resolveActivity(intent, 0);
            name = launcher.activityInfo.name;
        }
        intent.setClassName(Phone.context(), name);
        // Class.forName throws ClassNotFoundException for an unknown name. The cast is unchecked,
        // so a class that is not an Activity is not caught here.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Thirty rounds of 100 ms give background threads three seconds of real time. They also
        // move the main looper's clock three seconds, so results those threads post get run.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            Phone.advance(Duration.ofMillis(100));
        }

        View decor = activity.getWindow().getDecorView();
        // setup has already laid out the decor view, so its size is the window size set by the
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException when target does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + name + "; screen written to " + png.getAbsolutePath());
        for (String text : Phone.texts(decor)) {
            System.out.println("  " + text);
        }
    }
}
