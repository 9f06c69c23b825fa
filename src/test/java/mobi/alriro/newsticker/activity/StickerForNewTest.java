/*
 * Checks the sticker picker under Robolectric. The first test finds the emoji page among the
 * fragment manager's fragments by its "type" argument, taps grid cells and confirms with the OK
 * button. It then reads the picks back from StickerSwap's static list and map. The second test
 * checks that the ViewPagerSlide pager, with sliding on, does not take a down event from its
 * pages.
 */
package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.resources.res.StickerGroupRes;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.util.StickerSwap;
import mobi.alriro.pattern.view.ViewPagerSlide;

@RunWith(RobolectricTestRunner.class)
public class StickerForNewTest {

    @Test
    public void picksComeBackInOrderThroughStickerSwapAndAGroupOpensIntoItsStickers() {
        StickerForNew picker = Robolectric.buildActivity(StickerForNew.class).setup().get();
        GridView emoji = null;
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if ("emoji".equals(fragment.getArguments().getString("type"))) {
                emoji = (GridView) fragment.getView();
            }
        }
        tap(emoji, 1);
        tap(emoji, 3);
        // Position 0 tapped twice adds nothing, since the expected list holds only the picks from
        // positions 1 and 3, in tap order.
        tap(emoji, 0);
        tap(emoji, 0);
        picker.findViewById(R.id.sticker_ok).performClick();

        assertTrue(picker.isFinishing());
        // stringList keeps the picks in tap order and resMap maps each path to its resource; the
        // group entry is a StickerGroupRes whose items get bitmaps too.
        assertEquals(Arrays.asList("stickers/emoji_2.png", "stickers/emoji_group.png"), StickerSwap.stringList);
        assertNotNull(StickerSwap.resMap.get("stickers/emoji_2.png").getLocalImageBitmap());
        List<StickerRes> items = ((StickerGroupRes) StickerSwap.resMap.get("stickers/emoji_group.png")).getItem();
        assertEquals(2, items.size());
        for (StickerRes item : items) {
            // Each item's name is the assertion message, so a failure names the sticker whose
            // bitmap did not load.
            assertNotNull(item.getName(), item.getLocalImageBitmap());
        }
    }

    @Test
    public void aPagerThatSlidesStillLeavesATapToItsPage() {
        StickerForNew picker = Robolectric.buildActivity(StickerForNew.class).setup().get();
        ViewPagerSlide pager = (ViewPagerSlide) picker.findViewById(R.id.sticker_pager);
        pager.setSlide(true);
        // A false return leaves the down event to the child page, so a tap on a grid cell still
        // reaches it even with sliding enabled.
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0)));
    }

    private static void tap(GridView grid, int position) {
        // Builds the cell view through the adapter and fires the grid's item-click listener, with
        // the position used as both position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }
}
