/*
 * Drives the SeekBarView inside AdjustBarLayoutFor200 with synthetic touches and checks what its
 * listener hears. The bar gets an exact 320 px width. With setRightdian(true), x 0, 160 and 320
 * read as -100, 0 and 100; with false, x 160 reads 50 and x 0 reads 0. A touch that changes the
 * value reports onProgress, and lifting also reports onFinished with the last value.
 */
package mobi.alriro.soldenor.widget.adjust;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.soldenor.view.SeekBarView;
import nocrop.photoeditor.squarequick.R;

@RunWith(RobolectricTestRunner.class)
public class AdjustBarLayoutFor200Test {

    /**
     * Sends one event straight to the view's touch handling, at height 10 and with equal down and
     * event times.
     */
    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
    }

    @Test
    public void dragMapsToMinusHundredToHundredInCentreModeAndToZeroToMaxOtherwise() {
        AdjustBarLayoutFor200 bar = new AdjustBarLayoutFor200(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        bar.setAdjust_seek_bar(new SeekBarView.OnSeekBarChangeListener() {
            @Override
            public void onProgress(int progress) {
                calls.add("p" + progress);
            }

            @Override
            public void onFinished(int progress) {
                calls.add("f" + progress);
            }
        });
        bar.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        // Without this layout the seek bar has no width, and the x positions could not map to
        // values.
        bar.layout(0, 0, 320, bar.getMeasuredHeight());
        SeekBarView seek = (SeekBarView) bar.findViewById(R.id.myseekbar);

        bar.setRightdian(true);
        touch(seek, MotionEvent.ACTION_DOWN, 0);
        touch(seek, MotionEvent.ACTION_MOVE, 160);
        touch(seek, MotionEvent.ACTION_MOVE, 320);
        touch(seek, MotionEvent.ACTION_UP, 320);
        assertEquals(Arrays.asList("p-100", "p0", "p100", "f100"), calls);

        calls.clear();
        bar.setRightdian(false);
        touch(seek, MotionEvent.ACTION_DOWN, 160);
        touch(seek, MotionEvent.ACTION_UP, 0);
        assertEquals(Arrays.asList("p50", "p0", "f0"), calls);
    }
}
