/*
 * Robolectric tests, with native graphics, that load a two-cell puzzle and two generated photos
 * into a CollageOperationView. They then read pixels of its saved result bitmap to check cell
 * filling, padding, rounding, background, flips, rotation, stickers and the caption. setUp builds
 * the puzzle, registers listeners that record the end of loading and each selection event, and
 * sets the images and background. It then pumps the main looper until loading ends, and lays the
 * view out only after that. The at helper maps canvas points onto the larger saved bitmap, so each
 * assertion can be written in the 200 px canvas's coordinates.
 */
package mobi.alriro.soldenor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.text.sticker.core.SmallTextSticker;
import mobi.alriro.lib.instatextview.textview.ShowTextView;
import mobi.alriro.lib.sticker.core.StickerRenderable;
import mobi.alriro.newsticker.collagelib.CollageConfig;
import mobi.alriro.newsticker.collagelib.CollageView;
import mobi.alriro.newsticker.collagelib.core.Bitwithuri;
import mobi.alriro.newsticker.collagelib.create.DefaultLayoutBuilder;
import mobi.alriro.newsticker.collagelib.create.LayoutFactory;
import mobi.alriro.newsticker.collagelib.create.LayoutPuzzle;
import mobi.alriro.soldenor.resource.LayoutPuzzleManage;
import mobi.alriro.soldenor.resource.manager.BgImageManagerNew;
import mobi.alriro.soldenor.resource.res.BgImageRes;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageOperationViewTest {
    /** The saved picture's long side (1024) over the canvas's (200). */
    private static final float OUT = 5.12f;

    private final Application app = RuntimeEnvironment.getApplication();
    private final CollageOperationView view = new CollageOperationView(app);
    /**
     * A one-element array, so the anonymous loading listener can flip the flag that setUp's wait
     * loop polls.
     */
    private final boolean[] loaded = {false};
    /**
     * Each onSelectEdit value in arrival order, so a test can tell a cell selection (true) from no
     * selection event at all.
     */
    private final List<Boolean> selections = new ArrayList<>();
    private Uri twoTone, blue;

    /** A 40 px photo, its left half left and its right half right. */
    private static Uri photo(int left, int right) throws Exception {
        // eraseColor fills the whole 40 x 40 bitmap with the right colour, then the rectangle x
        // 0..20 is painted over in the left colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        new Canvas(bitmap).drawRect(0, 0, 20, 40, paint);
        // A PNG in a temp file, deleted when the JVM exits; the view receives photos only as file
        // Uris.
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Bitmap solid(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private void layout() {
        // UNSPECIFIED specs let the view choose its own size; the first test expects that size to
        // be 200 wide, matching the maximum set in setUp.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private void tap(float x, float y) {
        // Both events share downTime t and the up comes 50 ms later, so the pair reads as a short
        // tap at one point.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The saved picture's colour at canvas point x,y. */
    private static int at(Bitmap result, float x, float y) {
        // Scales and then truncates: canvas (25, 100) becomes saved pixel (128, 512).
        return result.getPixel((int) (x * OUT), (int) (y * OUT));
    }

    @Before
    public void setUp() throws Exception {
        // Sets the 200 x 200 display bound before the config singleton and the view are used; the
        // view's 200 px width follows from it.
        CollageConfig.InitMaxShowSize(200, 200);
        CollageConfig.CreateSingleton(app);
        DefaultLayoutBuilder builder = new DefaultLayoutBuilder(app);
        // Takes the first puzzle resource returned for 2 and lets DefaultLayoutBuilder turn its
        // JSON into the LayoutPuzzle.
        new LayoutFactory().buildLayouts(LayoutPuzzleManage.getSingletManager(app).getPuzzleRess(2).get(0).getJsonObject(), builder);
        LayoutPuzzle puzzle = builder.getResult();
        view.setCollageLoadingListener(new CollageOperationView.CollageLoadingListener() {
            @Override
            public void startLoading() {
            }

            @Override
            public void endLoading() {
                loaded[0] = true;
            }
        });
        view.setSelectedEditListener(new CollageView.SelectedEditListener() {
            @Override
            public void onSelectEdit(boolean selected) {
                selections.add(selected);
            }
        });
        view.setPuzzle(puzzle);
        twoTone = photo(Color.RED, Color.YELLOW);
        blue = photo(Color.BLUE, Color.BLUE);
        view.setImages(new ArrayList<>(Arrays.asList(twoTone, blue)));
        // As the editor starts: the list's first background, drawn from the first photo once read.
        view.initBackground((BgImageRes) BgImageManagerNew.getSingletManager(app).getRes(0));
        // Waits at most 3000 rounds of 10 ms, about 30 s, idling the main looper each round so
        // posted loading work can run, and stops as soon as endLoading has set the flag.
        for (int i = 0; i < 3000 && !loaded[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Layout comes after loading, so the measured size reflects the loaded collage.
        layout();
    }

    @Test
    public void twoPhotosFillTheirCellsOverTheBackgroundAndPaddingAndRoundChangeTheResult() {
        assertEquals(200, view.getWidth());
        List<Uri> uris = new ArrayList<>();
        for (Bitwithuri photo : view.getBitmaps()) {
            uris.add(photo.getUri());
        }
        assertEquals(Arrays.asList(twoTone, blue), uris);
        // initBackground drew from the first photo, so the background Uri is that photo's.
        assertSame(twoTone, view.getBguri());
        // A 20-unit padding exposes the background at the frame; the sampled pixel is strongly red
        // with little blue, as expected of a background made from the red and yellow photo.
        view.setAllpadding(20);
        int blurred = at(view.getResultBitmap(), 1, 100);
        assertTrue(Integer.toHexString(blurred), Color.red(blurred) > 200 && Color.blue(blurred) < 60);
        // Padding goes back to zero before the background is replaced, so the next checks see
        // cells edge to edge.
        view.setAllpadding(0);

        view.setBackground(solid(10, Color.GREEN));
        // A plain bitmap background drops the photo Uri.
        assertEquals(null, view.getBguri());
        Bitmap result = view.getResultBitmap();
        // 200 canvas px times 5.12 gives the 1024 px saved width.
        assertEquals(1024, result.getWidth());
        // The 40 px photo covers the 100 x 200 cell, so its middle half shows.
        assertEquals(Color.RED, at(result, 25, 100));
        assertEquals(Color.YELLOW, at(result, 75, 100));
        assertEquals(Color.BLUE, at(result, 150, 100));
        // With no padding, the cell reaches the corner, so (3, 3) is still photo.
        assertEquals(Color.RED, at(result, 3, 3));

        // 20 of 1000 layout units: a 4 px frame and 2 px on each side of the shared edge.
        view.setAllpadding(20);
        result = view.getResultBitmap();
        // Both the outer frame at x 1 and the gap at the shared edge x 100 show the green
        // background.
        assertEquals(Color.GREEN, at(result, 1, 100));
        assertEquals(Color.GREEN, at(result, 100, 100));
        assertEquals(Color.RED, at(result, 6, 6));
        // A 0.5 corner rounding cuts into the cell's corner, so (6, 6), still red with square
        // corners, turns green.
        view.setLayoutRound(0.5f);
        assertEquals(Color.GREEN, at(view.getResultBitmap(), 6, 6));
    }

    @Test
    public void aTappedCellIsSelectedAndFlipAndRotateChangeOnlyItsPhoto() {
        // (50, 100) lies in the left cell, which should produce a single true selection event.
        tap(50, 100);
        assertEquals(Arrays.asList(true), selections);
        assertSame(view.getPuzzle().getImageLayouts().get(0), view.getSelectedLayout().getSelectedImageLayout());

        // The horizontal flip swaps the red and yellow halves in the selected cell only; the blue
        // cell at x 150 is unchanged.
        view.flipHorizontal();
        Bitmap result = view.getResultBitmap();
        assertEquals(Color.YELLOW, at(result, 25, 100));
        assertEquals(Color.RED, at(result, 75, 100));
        assertEquals(Color.BLUE, at(result, 150, 100));

        // A second flip undoes the first, so the rotation is checked on its own.
        view.flipHorizontal();
        view.rotationSelectLayout();
        result = view.getResultBitmap();
        // A quarter turn clockwise: the photo's left half is on top.
        assertEquals(Color.RED, at(result, 50, 20));
        assertEquals(Color.YELLOW, at(result, 50, 180));
        // The other cell stays unrotated blue.
        assertEquals(Color.BLUE, at(result, 150, 20));
    }

    @Test
    public void aStickerATextAndACaptionShowInTheResultAndATapOnTheTextOpensItsEditor() {
        final List<TextDrawer> edited = new ArrayList<>();
        // Collects every drawer the view hands to the text editor.
        view.setTextStickerInterface(new EditTextStickerInterface() {
            @Override
            public void editTextSticker(TextDrawer drawer) {
                edited.add(drawer);
            }
        });
        view.addSticker(solid(20, Color.MAGENTA), 150, 50, false, 1);
        TextDrawer drawer = new TextDrawer(20);
        drawer.setText("Hi");
        drawer.setBgColor(Color.CYAN);
        // The text sticker goes in through the surface view as TEXT_STICKER, centred at (60, 150),
        // where the later tap lands.
        StickerRenderable text = view.getSurfaceView().addSticker(new SmallTextSticker(drawer), 60, 150, ShowTextView.TEXT_STICKER);

        view.addSnapText("Snap");
        // Full alpha makes the caption opaque in the result.
        view.setSnapAlpha(255);
        // Laid out again after the caption is added, before the result is drawn.
        layout();

        Bitmap result = view.getResultBitmap();
        assertEquals(Color.MAGENTA, at(result, 150, 50));
        // At (197, 100) the caption shows black where the blue photo showed before; the last
        // assertion sees the blue again once the caption is removed.
        assertEquals(Color.BLACK, at(result, 197, 100));
        float[] corners = text.getCorners();
        // corners[0] and corners[1] are the sticker's first corner; one pixel inside it shows the
        // cyan text background.
        assertEquals(Color.CYAN, at(result, corners[0] + 1, corners[1] + 1));

        // A tap on the text opens the editor with the same drawer, makes that sticker the selected
        // one, and raises no cell selection event.
        tap(60, 150);
        assertEquals(Arrays.asList(drawer), edited);
        assertSame(drawer, view.getselectsticker().getTextDrawer());
        assertTrue(selections.isEmpty());

        view.removeSelectSnap();
        assertEquals(Color.BLUE, at(view.getResultBitmap(), 197, 100));
    }
}
