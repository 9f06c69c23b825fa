/*
 * Tests StickerCanvasView using plain coloured squares as stickers and touches built by
 * GestureDetectorsTest.ev. It covers hit testing, how a tap reorders stickers, dragging,
 * two-finger scaling and turning about the centre, removing the selected sticker, picking out type
 * 3 stickers as DIY ones, and drawing at an output scale.
 */
package mobi.alriro.lib.sticker.view;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static mobi.alriro.lib.sticker.util.GestureDetectorsTest.ev;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import mobi.alriro.lib.sticker.core.StickerRenderable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCanvasViewTest {
    private final StickerCanvasView view = new StickerCanvasView(RuntimeEnvironment.getApplication());

    private static Bitmap square(int size, int color) {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void aTapSelectsTheTopmostStickerAndBringsItToFrontEmptySpaceDeselects() {
        // Sticker a covers 30 to 70 and b covers 50 to 90. (60, 60) lies in both and picks b, the
        // later one. (35, 35) lies only in a and moves it to the end of the list. After that, (60,
        // 60) picks a, so the end of the list is the top.
        StickerRenderable a = view.addSticker(square(40, Color.RED), 50, 50, 1);
        StickerRenderable b = view.addSticker(square(40, Color.BLUE), 70, 70, 1);

        view.onTouchEvent(ev(ACTION_DOWN, 60, 60));
        assertSame(b, view.getCurSelectedSticker());
        view.onTouchEvent(ev(ACTION_DOWN, 35, 35));
        assertSame(a, view.getCurSelectedSticker());
        assertEquals(Arrays.asList(b, a), view.getStickers());
        view.onTouchEvent(ev(ACTION_DOWN, 60, 60));
        assertSame(a, view.getCurSelectedSticker());

        // (200, 200) hits no sticker, so the event is not consumed and the selection is cleared.
        assertFalse(view.onTouchEvent(ev(ACTION_DOWN, 200, 200)));
        assertNull(view.getCurSelectedSticker());
    }

    @Test
    public void oneFingerMovesTheStickerTwoFingersScaleAndTurnItAboutItsCentre() {
        StickerRenderable s = view.addSticker(square(40, Color.RED), 50, 50, 1);
        // Dragging from (50, 50) to (80, 90) moves the centre by the same (30, 40).
        view.onTouchEvent(ev(ACTION_DOWN, 50, 50));
        view.onTouchEvent(ev(ACTION_MOVE, 80, 90));
        assertArrayEquals(new float[]{80, 90}, s.getCenter(), 0.01f);

        // The second finger goes from 20 px right of the first to 40 px below it:
        // twice the span, a quarter turn clockwise.
        view.onTouchEvent(ev(ACTION_POINTER_DOWN, 80, 90, 100, 90));
        // The span goes from 20 to 40, so the 40 px side becomes 80 with a half-width of 40. The
        // corner at (-40, -40) from the centre, turned a quarter clockwise with y pointing down,
        // goes to (40, -40), which is (120, 50). This holds when the first corner is the original
        // top-left.
        view.onTouchEvent(ev(ACTION_MOVE, 80, 90, 80, 130));
        float[] corners = s.getCorners();
        assertArrayEquals(new float[]{120, 50}, Arrays.copyOf(corners, 2), 0.01f);
        assertArrayEquals(new float[]{80, 90}, s.getCenter(), 0.01f);
    }

    @Test
    public void removeTakesOnlyTheSelectedStickerAndDiyStickersAreType3() {
        StickerRenderable a = view.addSticker(square(10, Color.RED), 20, 20, 1);
        StickerRenderable b = view.addSticker(square(10, Color.RED), 40, 40, 3);
        view.addSticker(square(10, Color.RED), 60, 60, 3);

        // Only the third sticker is gone, so the sticker selected at this point is the last one
        // added.
        view.removeCurSelectedSticker();
        assertEquals(Arrays.asList(a, b), view.getStickers());
        // Of the two type 3 stickers added, only b remains, and b is the only one in the DIY list.
        assertEquals(Arrays.asList(b), view.getDiyStickers());
    }

    @Test
    public void drawStickersPaintsThemScaledToTheOutputWithoutTheFrame() {
        view.addSticker(square(10, Color.RED), 20, 20, 1);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // At scale 2, the 10 px sticker centred at (20, 20) covers 30 to 50 in the output. (40,
        // 40) and (31, 31) are inside it, while (28, 28) and (52, 40) lie just outside. Those two
        // pixels stay fully transparent, so no frame is drawn around the sticker.
        view.drawStickers(new Canvas(out), 2);

        assertEquals(Color.RED, out.getPixel(40, 40));
        assertEquals(Color.RED, out.getPixel(31, 31));
        assertEquals(0, out.getPixel(28, 28));
        assertEquals(0, out.getPixel(52, 40));
    }
}
