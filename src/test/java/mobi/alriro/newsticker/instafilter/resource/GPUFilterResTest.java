/*
 * Checks that GPUFilterRes, given a context, a filter type and a 15 by 15 source, builds its icon
 * asynchronously and delivers it on the main looper through WBAsyncPostIconListener. It also
 * checks that the icon is kept, so a second request returns the same bitmap straight away.
 */
package mobi.alriro.newsticker.instafilter.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBAsyncPostIconListener;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;

@RunWith(RobolectricTestRunner.class)
public class GPUFilterResTest {

    @Test
    public void theIconComesThroughTheListenerAndIsKept() throws Exception {
        GPUFilterRes res = new GPUFilterRes();
        res.setContext(RuntimeEnvironment.getApplication());
        res.setFilterType(GPUFilterType.LOOKUP_01);
        // The icon's width is later asserted equal to this source's 15 px.
        res.setSRC(Bitmap.createBitmap(15, 15, Bitmap.Config.ARGB_8888));
        final List<Bitmap> icons = new ArrayList<>();
        WBAsyncPostIconListener listener = new WBAsyncPostIconListener() {
            @Override
            public void postIcon(Bitmap iconBitmap) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                icons.add(iconBitmap);
            }
        };
        res.getAsyncIconBitmap(listener);
        // Polls for up to 3000 rounds of 10 ms, draining the main looper each round until the
        // first icon arrives.
        for (int i = 0; i < 3000 && icons.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, icons.size());
        assertEquals(15, icons.get(0).getWidth());

        // Made once: the second call hands the same icon at once.
        res.getAsyncIconBitmap(listener);
        // There is no looper idling between the call and this check, so the second delivery
        // happens synchronously inside getAsyncIconBitmap.
        assertEquals(2, icons.size());
        // assertSame shows that the kept bitmap is handed back again rather than built anew.
        assertSame(icons.get(0), icons.get(1));
    }
}
