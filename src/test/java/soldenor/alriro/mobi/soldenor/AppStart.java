/*
 * Walks the app from its launcher screen, one screen at a time. Each Activity is built through its
 * full setup, logged and drawn to a PNG. The main looper is then advanced until that screen starts
 * another. The started Intent's component names the next class, which is built with that same
 * Intent so its extras arrive. The walk ends at a screen that starts nothing within 10 s of looper
 * time.
 */
package soldenor.alriro.mobi.soldenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric the way Android would: the launcher activity, then each screen
 * that the running screen opens. Prints each screen it reaches and writes a PNG of it under
 * target/screens. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        while (screen != null) {
            System.out.println("Screen: " + screen.getClass().getName());
            writePng(screen);
            Intent next = null;
            // 100 steps of 100 ms give each screen up to 10 s of looper time; the loop leaves at
            // the first started Intent.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(screen).getNextStartedActivity();
            }
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    private static void writePng(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The decor view's size comes from the layout done during setup; a zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Named by the class's simple name, so a screen reached twice overwrites its earlier
        // image.
        File file = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  PNG: " + file.getPath());
    }
}
