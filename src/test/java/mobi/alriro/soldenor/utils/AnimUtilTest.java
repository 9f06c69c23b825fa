/*
 * viewshowanim makes a panel visible at once, while viewhideanim leaves it visible and sets GONE
 * later through the handler, within 300 ms of main-looper time. A show right after a hide stops
 * that pending GONE from taking effect.
 */
package mobi.alriro.soldenor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimUtilTest {

    @Test
    public void aHiddenPanelIsGoneAfterTheSlideUnlessShownAgain() {
        View panel = new View(RuntimeEnvironment.getApplication());
        Handler handler = new Handler(Looper.getMainLooper());
        AnimUtil.viewshowanim(panel, handler);
        assertEquals(View.VISIBLE, panel.getVisibility());

        AnimUtil.viewhideanim(panel, handler);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Advancing the paused looper 300 ms runs the delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, panel.getVisibility());

        AnimUtil.viewhideanim(panel, handler);
        // Shown again before the hide's delay ran out.
        AnimUtil.viewshowanim(panel, handler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }
}
