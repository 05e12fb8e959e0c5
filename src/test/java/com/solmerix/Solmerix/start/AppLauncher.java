/*
 * Drives the app the way a user's launch would. It resolves the launcher intent and builds each
 * activity from the intent the previous one started, collecting the activities in order. follow
 * stops when a screen starts nothing within five seconds, or when maxScreens activities have been
 * shown. When printing is on, print writes each screen's visible texts to standard output and its
 * picture to a PNG file.
 */
package com.solmerix.Solmerix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program the way Android does: the manifest's launcher intent, then every activity
 * that the shown screen starts, printing each screen's class and visible texts and writing a PNG
 * of it to target/screens.
 */
public final class AppLauncher {

    private AppLauncher() {
    }

    /** Launches from the manifest's launcher intent; returns the activities shown, in order. */
    public static List<Activity> launch(int maxScreens, boolean print) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If the package has no launcher intent, next is null, so follow returns the empty list
        // without building anything.
        return follow(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                new ArrayList<>(), maxScreens, print);
    }

    /** Shows next's screen, then each one the shown screen starts, adding them to shown; returns shown. */
    public static List<Activity> follow(Intent next, List<Activity> shown, int maxScreens, boolean print) throws Exception {
        // For example, launch(2, …) stops after the second screen even if that screen has already
        // started a third.
        while (next != null && shown.size() < maxScreens) {
            // The intent must name a component that is an Activity; asSubclass throws otherwise.
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shown.add(activity);
            // The wait comes before printing, so the picture and texts show what the screen loaded
            // during those five seconds.
            next = awaitNextStarted(activity, 5000);
            if (print) {
                print(activity, shown.size());
            }
        }
        return shown;
    }

    /** Runs the main looper until the activity starts another one or the time is up. */
    public static Intent awaitNextStarted(Activity activity, long millis) throws InterruptedException {
        // After the deadline the loop still idles and checks once more, and it returns null only
        // when nothing was started.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null || System.currentTimeMillis() > end) {
                return started;
            }
            // The pause gives background threads time to post their results to the main looper
            // before the next idle.
            Thread.sleep(50);
        }
    }

    static void print(Activity activity, int index) {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen " + index + ": " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        try {
            File dir = new File("target/screens");
            dir.mkdirs();
            // createBitmap rejects zero sizes, so a root that was never laid out still gets a 1×1
            // picture.
            int width = Math.max(root.getWidth(), 1);
            int height = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For example, the second screen becomes "2-WelcomeActivity.png".
            File png = new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (picture: " + png.getPath() + ")");
        } catch (Throwable e) {
            System.out.println("  (no picture: " + e + ")");
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
