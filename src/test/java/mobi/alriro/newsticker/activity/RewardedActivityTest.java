/*
 * Drives the locked-pack flow of the sticker picker under Robolectric. With isshowad set, tapping
 * the third tab starts RewardedActivity with the pack name and finishes the picker. On the
 * rewarded screen, after a second of main-looper time, a popup shows, and its close button
 * restarts the picker with that pack as its "type" extra. The reopened picker starts on that
 * pack's page, and tapping the same tab then starts nothing.
 */
package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mobi.alriro.newsticker.R;

@RunWith(RobolectricTestRunner.class)
public class RewardedActivityTest {

    @After
    public void tearDown() {
        // isshowad is a static flag, so it is cleared after the test and does not carry into other
        // tests that read it.
        StickerForNew.isshowad = false;
    }

    @Test
    public void aLockedPackOpensTheAdScreenAndWithNoAdThePickerReopensOnThatPackUnlocked() {
        StickerForNew.isshowad = true;
        StickerForNew picker = Robolectric.buildActivity(StickerForNew.class).setup().get();
        heartTab(picker).performClick();
        Intent ad = shadowOf(picker).getNextStartedActivity();
        assertEquals(RewardedActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("heart", ad.getStringExtra(RewardedActivity.stickerkey));
        assertTrue(picker.isFinishing());

        RewardedActivity rewarded = Robolectric.buildActivity(RewardedActivity.class, ad).setup().get();
        // Runs the main-looper tasks due within one second; the popup is only checked for showing
        // after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(rewarded.popupWindow.isShowing());
        rewarded.popupWindow.getContentView().findViewById(R.id.fl_close).performClick();
        Intent reopen = shadowOf(rewarded).getNextStartedActivity();
        assertEquals(StickerForNew.class.getName(), reopen.getComponent().getClassName());
        assertEquals("heart", reopen.getStringExtra("type"));

        StickerForNew unlocked = Robolectric.buildActivity(StickerForNew.class, reopen).setup().get();
        // Index 2 is the same child index heartTab taps, so the reopened picker sits on the heart
        // page.
        assertEquals(2, ((ViewPager) unlocked.findViewById(R.id.sticker_pager)).getCurrentItem());
        heartTab(unlocked).performClick();
        // A null next intent means the tap no longer routes to the ad screen, because the pack is
        // now unlocked.
        assertNull(shadowOf(unlocked).getNextStartedActivity());
    }

    private static android.view.View heartTab(StickerForNew picker) {
        // The third child of the tab strip; both the ad check and the page check rely on this
        // index being the heart pack.
        return ((LinearLayout) picker.findViewById(R.id.sticker_tabs)).getChildAt(2);
    }
}
