/*
 * Everything runs on the test thread. The main looper advances only when idled, so each wait loop
 * idles it and then sleeps 50 ms to let background threads post their results. The launcher
 * activity is built first and watched until it finishes. The activity it started is then built,
 * and after a fixed settle the decor view is drawn into a bitmap and its visible texts are walked.
 */
package com.cyneria.groupphoto;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command's host (not part of the test run): with the server stand-in up, Robolectric
 * creates the Application from the manifest, then this starts the launcher activity the way
 * Android would, follows the activity that it starts, lets it settle, writes
 * target/screens/main.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp extends AppTestSupport {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is read from the manifest rather than named here, hence the
        // reflection and the unchecked cast.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The launcher opens the next activity once the app is ready and finishes; building that
        // activity from the started intent is the host's part.
        long deadline = System.currentTimeMillis() + 20000;
        // Ends when the launcher finishes or after twenty seconds. On timeout there may be no
        // started intent, and the launcher itself is captured.
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when the launcher started nothing, in which case the screenshot shows the launcher.
        if (next != null) {
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
        // A fixed three seconds of idling lets network replies and image loads arrive before
        // drawing.
        long settle = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < settle) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        // With xhdpi doubling dp, the qualifiers describe a 720 by 1520 pixel screen.
        int w = decor.getWidth(), h = decor.getHeight();
        // Measures and lays out again at exactly that size, so the tree is current before it is
        // drawn.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/main.png");
        // Creates target/screens when it is missing; the result is not checked, so a failure
        // surfaces when the stream opens.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen " + w + "x" + h + " -> " + out.getAbsolutePath());
        printTexts(decor);
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk for its whole subtree, so only texts on screen are printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
