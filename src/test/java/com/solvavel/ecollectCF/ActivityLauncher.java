/*
 * Builds MainActivity under Robolectric with native graphics and, if it asked Android to start
 * another activity, builds that one from the captured intent so the screen a user would land on is
 * the one inspected. The window's view tree is printed depth-first, then drawn into a bitmap and
 * saved as a PNG. StubServer is started before any activity is created.
 */
package com.solvavel.ecollectCF;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavel.commons.activity.MainActivity;
import com.solvavel.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the launcher activity from the manifest against the stub server, follows it to the screen it opens,
 * prints that screen's view tree and writes a PNG of its window. Not a test (surefire skips the name); run by Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityLauncher {
    @Test
    public void launch() throws Exception {
        // Started before setup so that requests the activity makes while it is created can reach
        // the server.
        StubServer.ensureStarted();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Started " + main.getClass().getName() + " in " + main.getApplication().getClass().getName());
        // Returns the first intent the app asked to start; null means MainActivity itself remains
        // the screen shown.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The target class is loaded by name from the intent's component and built with that same
        // intent, so its extras reach it.
        Activity shown = next == null ? main
                : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Showing " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        dump(root, "");
        // The size comes from the decor view after setup has laid it out; createBitmap throws if
        // either side is zero.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        String out = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        System.out.println("Screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + out);
    }

    /**
     * Prints one line per view, adding two spaces of indent per level; any TextView subclass, such
     * as a Button, also shows its text in quotes.
     */
    private static void dump(View v, String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
