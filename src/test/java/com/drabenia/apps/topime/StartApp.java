/*
 * Resolves the app's launch intent from the package manager, loads the named class, and builds
 * that activity through its full start-up lifecycle with the same intent. It then walks the decor
 * view depth-first to print the texts shown and draws the whole window into a PNG. Nothing is
 * asserted; the test fails only if a step throws.
 */
package com.drabenia.apps.topime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the manifest's launcher activity, whose screen's texts are
 * printed and drawn to target/screenshot.png. Outside the normal test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, in which case the next line throws
        // NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getClass().getSimpleName() + ":");
        printTexts(screen);

        // Needs the decor view to have been laid out during setup; a width or height of 0 makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target directory makes the
        // stream throw FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, and nothing is printed when there is no hint
            // either; buttons and edit texts count as TextViews here too.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null) {
                System.out.println("  " + shown);
            }
        }
        // Children are visited in index order, so the output follows the view tree depth-first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
