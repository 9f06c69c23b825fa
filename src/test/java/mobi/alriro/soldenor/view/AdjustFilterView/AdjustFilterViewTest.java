/*
 * AdjustFilterView loads a grey photo from a file URI, and moving its brightness slider renders
 * the photo and passes it to the ProcessDialog's changebit with the filter type and the adjustment
 * list. The dialog stub records every changebit and every show, hide and close call for the
 * assertions. Confirming the panel ends the recorded sequence with hide then close.
 */
package mobi.alriro.soldenor.view.AdjustFilterView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import beshield.github.com.base_libs.Bean_Myadjust;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;

import nocrop.photoeditor.squarequick.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustFilterViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theBrightnessSliderRendersThePhotoForTheDialogAndConfirmClosesThePanel() throws Exception {
        Bitmap grey = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 100, 100));
        File file = File.createTempFile("photo", ".png");
        // A real PNG file, since the panel takes the photo by URI.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final List<Object[]> changes = new ArrayList<>();
        final List<String> calls = new ArrayList<>();
        // Created on the test thread, so it posts to Robolectric's main looper.
        AdjustFilterView panel = new AdjustFilterView(app, new Handler());
        panel.setDialog(new ProcessDialog() {
            @Override
            public void changebit(Bitmap mb, GPUFilterType gputype, int seekbarposition, ArrayList<Bean_Myadjust> ary) {
                changes.add(new Object[]{mb, gputype, seekbarposition, ary});
            }

            @Override
            public void close() {
                calls.add("close");
            }

            @Override
            public void show() {
                calls.add("show");
            }

            @Override
            public void hide() {
                calls.add("hide");
            }

            @Override
            public void setGputype(GPUFilterType gputype) {
            }
        });
        panel.setSrcBitmap(Uri.fromFile(file), GPUFilterType.NOFILTER, 40, null);
        SeekBar seek = (SeekBar) panel.findViewById(R.id.adjust_filter_seek);
        // The photo loads off the main thread, so this polls every 10 ms for up to 3000 passes (30
        // s), idling the main looper and repeating the slider move until the first changebit
        // arrives.
        for (int i = 0; i < 3000 && changes.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // Brightness to its top (+100) once the photo is in: 0.4 x 100 brighter.
            panel.findViewById(R.id.adjust_item_brightness).performClick();
            seek.setProgress(200);
            // setProgress does not fire onStopTrackingTouch, so the listener is called by hand to
            // make the panel render.
            shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        }
        Object[] change = changes.get(0);
        // 100 + 0.4 × 100 = 140 in each channel of the grey.
        assertEquals(Color.rgb(140, 140, 140), ((Bitmap) change[0]).getPixel(20, 20));
        assertSame(GPUFilterType.NOFILTER, change[1]);
        // The slider's 200 is stored as progress 100 in the first adjustment entry.
        assertEquals(100, ((ArrayList<Bean_Myadjust>) change[3]).get(0).getProgress());

        panel.findViewById(R.id.btn_adjust_filter_confirm).performClick();
        // The whole sequence is compared, so an extra show or hide from a repeated poll pass would
        // fail it.
        assertEquals("[show, hide, close]", calls.toString());
    }
}
