/*
 * Starting ShareActivity saves a result picture as a single JPEG in Pictures/SquarePhotoEditor
 * under external storage. With the "Activity" extra set to "square" it reads the BitmapIoCache
 * entry "result_square_quick.jpg"; with "iscollage" it reads SwapBitmap.swapIn. Its share button
 * opens a chooser around a send intent whose stream is a FileProvider URI for that file.
 */
package mobi.alriro.soldenor.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;

import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.swap.SwapBitmap;
import square.photo.picture.editor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    private static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static File savedJpeg() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Pictures/SquarePhotoEditor").listFiles();
        // Exactly one file is expected, so a second save or a leftover file fails here.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        return files[0];
    }

    /**
     * JPEG is lossy, so each channel only needs to be within 8 of the expected value.
     */
    private static void assertNear(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    @Test
    public void theSquareResultIsSavedAsAJpegAndSharedAsThatFile() throws Exception {
        BitmapIoCache.putRGB("result_square_quick.jpg", picture(Color.RED));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("Activity", "square");
        Activity activity = Robolectric.buildActivity(ShareActivity.class, start).setup().get();

        // setup alone has already written the file; no button press is involved.
        File file = savedJpeg();
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        assertNear(Color.RED, saved.getPixel(20, 15));

        activity.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name, so the URI resolves through the app's own
        // FileProvider.
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName(), file), uri);
        // Robolectric does not start providers by itself; building FileProvider with its resolved
        // info, meta-data included, lets it read its path config and serve the URI.
        Robolectric.buildContentProvider(FileProvider.class)
                .create(activity.getPackageManager().resolveContentProvider(activity.getPackageName(), PackageManager.GET_META_DATA));
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // Reading through the resolver proves the shared URI leads to the saved red picture.
            assertNear(Color.RED, BitmapFactory.decodeStream(in).getPixel(20, 15));
        }
    }

    @Test
    public void theCollageResultComesFromSwapBitmap() {
        BitmapIoCache.putRGB("result_square_quick.jpg", picture(Color.RED));
        // Both sources hold a picture, in different colours, so a blue saved file shows collage
        // mode took swapIn, not the cache.
        SwapBitmap.swapIn = picture(Color.BLUE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("iscollage", true);
        Robolectric.buildActivity(ShareActivity.class, start).setup();

        assertNear(Color.BLUE, BitmapFactory.decodeFile(savedJpeg().getPath()).getPixel(20, 15));
    }
}
