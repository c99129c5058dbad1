/*
 * Drives the app under Robolectric from its welcome screen through to the screen it opens, and
 * optionally one tap further. The launch method starts ApiServer before any activity is built so
 * that network calls made during creation can be answered. Each screen is built from the intent
 * that the previous one started, then passed to snapshot. snapshot lets queued work run, draws the
 * window into a PNG and prints the visible texts. The server is stopped only after the last
 * snapshot.
 */
package com.teltavia.yongchuan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavia.yongchuan.activity.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: starts the API stand-in, launches WelcomeActivity as Android does, goes
 * on to the main screen, writes target/launch/main.png and prints the texts on screen. With
 * -Dlaunch.tap=TEXT it then taps the view showing TEXT and shows the screen that opens as
 * target/launch/next.png (the same screen again when the tap opens none).
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * Runs the whole sequence: welcome screen, the screen it starts, then the optional tap read
     * from the launch.tap system property.
     */
    @Test
    public void launch() throws Exception {
        ApiServer server = new ApiServer();
        server.start();
        // Fine location is granted before any screen is built, so screens that check it find it
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() drives the welcome activity through create, start and resume; any activity it
        // starts during that time is recorded and read back on the next line.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Activity main = show(shadowOf(welcome).getNextStartedActivity(), "main");
        String tap = System.getProperty("launch.tap");
        if (tap != null) {
            View target = find(main.getWindow().getDecorView(), tap);
            // The matched TextView is often a label inside a clickable row, so the loop climbs to
            // the nearest ancestor that has a click listener and clicks that.
            while (!target.hasOnClickListeners()) {
                target = (View) target.getParent();
            }
            target.performClick();
            // Returns null when the click started no activity; the current screen is then
            // snapshotted again, so the effects of the click still show in next.png.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) {
                show(next, "next");
            } else {
                snapshot(main, "next");
            }
        }
        server.stop();
    }

    /** Starts the activity the intent names, lets it load, saves its screenshot and prints its texts. */
    private static Activity show(Intent intent, String name) throws Exception {
        // The class comes from the intent's component name, and the intent itself is passed along
        // so that the new activity sees the extras set by the screen that started it.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        snapshot(activity, name);
        return activity;
    }

    private static void snapshot(Activity activity, String name) throws Exception {
        // 40 rounds each advance the main looper by 100 ms, which totals 4 s of looper time. The
        // 50 ms real sleep in each round gives background request threads time to post their
        // results.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; w360dp-h640dp at xhdpi (2 px per dp)
        // describes a 720 by 1280 pixel screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/launch/" + name + ".png");
        // Creates target/launch on first use.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", screenshot " + out);
        printTexts(root);
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text and that
     * isShown, which requires the view and all its ancestors to be visible; returns null when
     * nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Prints non-empty texts in tree order, indented two spaces, and skips every INVISIBLE or GONE
     * subtree whole.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
