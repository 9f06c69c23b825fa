/*
 * Tests SizeView, a square canvas holding a background, a centred photo, stickers and a caption.
 * The canvas helper sizes it to 200 x 200, sets a 10 px background bitmap and the photo, and then
 * lays it out exactly at the layout params that setLayout produced. Assertions read pixels from
 * getResultBitmap at a requested output size, or from the bitmaps that the border and shadow
 * methods return.
 */
package mobi.alriro.soldenor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.text.sticker.core.SmallTextSticker;
import mobi.alriro.lib.instatextview.textview.ShowTextView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SizeViewTest {
    private final SizeView view = new SizeView(RuntimeEnvironment.getApplication());

    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Lays the canvas out at the size its layout params ask for, as its parent would. */
    private void layout() {
        // Relies on layout params having been set, which canvas does through setLayout before
        // calling this.
        int w = view.getLayoutParams().width, h = view.getLayoutParams().height;
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    private Bitmap canvas(int bgColor, Bitmap photo) {
        view.setLayout(200, 200);
        view.setBgImageBitmap(solid(10, 10, bgColor));
        view.setImageCenterBitmap(photo);
        layout();
        // Returns the photo so tests can pass the same bitmap to the border, shadow and matrix
        // calls.
        return photo;
    }

    @Test
    public void aPhotoIsCentredWithItsLongSideAcrossTheSquare() {
        // A 100 x 50 photo scaled to the 200 px side is 200 x 100 and centred, so it covers y
        // 50..150.
        canvas(Color.BLUE, solid(100, 50, Color.RED));
        Bitmap out = view.getResultBitmap(200);
        assertEquals(Color.RED, out.getPixel(1, 100));
        assertEquals(Color.RED, out.getPixel(198, 100));
        // Rows 52 and 47 fall either side of the photo's top edge at y 50, and row 152 falls below
        // its bottom edge at 150.
        assertEquals(Color.RED, out.getPixel(100, 52));
        assertEquals(Color.BLUE, out.getPixel(100, 47));
        assertEquals(Color.BLUE, out.getPixel(100, 152));
    }

    @Test
    public void aRatioChangeWithAutoMoveKeepsAMovedPhotoInside() {
        Bitmap photo = canvas(Color.BLUE, solid(50, 50, Color.RED));
        Matrix moved = new Matrix();
        // Moves the photo 60 px down, so a shorter canvas would otherwise cut it off.
        moved.setTranslate(0, 60);
        view.setImageBitmap(photo, moved);
        view.setParentSize(200, 300);
        // Height before the ratio change, which autoMove needs to reposition the photo.
        int oldHeight = view.getHeight();
        // A 2:1 ratio in the 200 x 300 parent gives a 200 x 100 canvas, as asserted after layout.
        view.setRatio(2, 1);
        view.autoMove(oldHeight);
        layout();
        assertEquals(100, view.getHeight());
        Bitmap out = view.getResultBitmap(200);
        // The photo covers both the top and bottom rows at x 100, so the move left it inside the
        // new height; x 45 shows background beside it.
        assertEquals(Color.RED, out.getPixel(100, 1));
        assertEquals(Color.RED, out.getPixel(100, 98));
        assertEquals(Color.BLUE, out.getPixel(45, 50));
    }

    @Test
    public void eachBorderStyleChangesThePhotosEdge() {
        Bitmap photo = canvas(Color.BLUE, solid(100, 100, Color.RED));
        // setBorder returns a new bordered bitmap: its corner has the border colour and its middle
        // is still photo.
        Bitmap black = view.setBorder(photo, Color.BLACK);
        assertEquals(Color.BLACK, black.getPixel(0, 0));
        assertEquals(Color.RED, black.getPixel(50, 50));
        // The bordered photo is what the canvas draws, so the result's left edge turns black.
        assertEquals(Color.BLACK, view.getResultBitmap(200).getPixel(1, 100));
        assertEquals(Color.WHITE, view.setBorder(photo, Color.WHITE).getPixel(0, 0));

        Bitmap gradient = view.setGradientBorder(photo, new int[]{Color.YELLOW, Color.GREEN});
        // Yellow at the top left corner turns into green at the bottom right.
        assertEquals(255, Color.red(gradient.getPixel(0, 0)), 3);
        assertEquals(0, Color.red(gradient.getPixel(gradient.getWidth() - 1, gradient.getHeight() - 1)), 3);

        Bitmap shadow = view.getShadowBitmap(photo);
        // Three rows above the bottom: the shadow is dark (no red) but not transparent, while the
        // top left corner stays transparent and the middle is still photo.
        int bottom = shadow.getPixel(shadow.getWidth() / 2, shadow.getHeight() - 3);
        assertNotEquals(0, Color.alpha(bottom));
        assertEquals(0, Color.red(bottom));
        assertEquals(0, Color.alpha(shadow.getPixel(0, 0)));
        assertEquals(Color.RED, shadow.getPixel(shadow.getWidth() / 2, shadow.getHeight() / 2));
    }

    @Test
    public void theResultHasTheOutputSizeWithBackgroundPhotoAndSticker() {
        canvas(Color.BLUE, solid(100, 50, Color.RED));
        view.addSticker(solid(20, 20, Color.GREEN), 20, 20, false, 1);
        // At 400 px everything doubles: the 20 px sticker at (20, 20) lands at (40, 40), the photo
        // band y 50..150 becomes 100..300, so y 380 is background.
        Bitmap out = view.getResultBitmap(400);
        assertEquals(400, out.getWidth());
        assertEquals(400, out.getHeight());
        assertEquals(Color.GREEN, out.getPixel(40, 40));
        assertEquals(Color.RED, out.getPixel(200, 200));
        assertEquals(Color.BLUE, out.getPixel(200, 380));
    }

    @Test
    public void aSnapCaptionIsDrawnAtItsAlphaAndRemovedBySelection() {
        canvas(Color.BLUE, solid(50, 50, Color.WHITE));
        view.addSnapText("Hi");
        view.setSnapAlpha(0x80);
        layout();
        // Half alpha over the white photo gives a grey of about 0x7F, with equal red and blue.
        int band = view.getResultBitmap(200).getPixel(2, 100);
        assertEquals(0x7F, Color.red(band), 1);
        assertEquals(Color.red(band), Color.blue(band));

        view.removeSelectSnap();
        // After the caption is removed, the photo's white shows at the same pixel.
        assertEquals(Color.WHITE, view.getResultBitmap(200).getPixel(2, 100));
    }

    @Test
    public void aTapOnATextStickerOpensItInTheTextEditor() {
        canvas(Color.BLUE, solid(50, 50, Color.WHITE));
        TextDrawer drawer = new TextDrawer(20);
        drawer.setText("Hi");
        // The text sticker is centred on the canvas, where the tap below lands.
        view.getSurfaceView().addSticker(new SmallTextSticker(drawer), 100, 100, ShowTextView.TEXT_STICKER);
        final TextDrawer[] edited = new TextDrawer[1];
        view.setTextStickerInterface(new EditTextStickerInterface() {
            @Override
            public void editTextSticker(TextDrawer d) {
                edited[0] = d;
            }
        });
        long t = SystemClock.uptimeMillis();
        // The down/up pair goes straight to the surface view at the sticker's centre.
        view.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertSame(drawer, edited[0]);
    }
}
