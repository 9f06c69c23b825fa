/*
 * Builds collage layouts from the puzzle resources and checks their geometry and drawing under
 * Robolectric's native graphics. The build helper feeds one template's JSON through LayoutFactory
 * into a DefaultLayoutBuilder and returns the resulting LayoutPuzzle.
 * CollageConfig.InitMaxShowSize sets the canvas the cells are placed in, so each test calls it
 * first. The tests cover every template for 1 to 20 photos, padding and rounding on a two-cell
 * layout with its shadow view, and two PNG files loaded into a CollageView whose result bitmap is
 * sampled in each cell.
 */
package mobi.alriro.newsticker.collagelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.alriro.newsticker.collagelib.core.Bitwithuri;
import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.core.LinePathImageLayout;
import mobi.alriro.newsticker.collagelib.core.ShapePathImageLayout;
import mobi.alriro.newsticker.collagelib.create.DefaultLayoutBuilder;
import mobi.alriro.newsticker.collagelib.create.LayoutFactory;
import mobi.alriro.newsticker.collagelib.create.LayoutPuzzle;
import mobi.alriro.soldenor.resource.LayoutPuzzleManage;
import mobi.alriro.soldenor.resource.res.PuzzleRes;
import mobi.alriro.soldenor.view.ShadowBackgroundView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageLayoutsTest {

    /** TemplateCollageActivity.getdefultnum, by photo count. */
    private static final int[] DEFAULT = {0, 0, 9, 6, 8, 0, 7, 4, 6, 3, 0, 6, 1, 0, 0, 0, 0, 7, 1, 4, 0};

    private final Application app = RuntimeEnvironment.getApplication();

    private LayoutPuzzle build(int count, int template) {
        DefaultLayoutBuilder builder = new DefaultLayoutBuilder(app);
        // getPuzzleRess(count) lists the templates for that photo count; template is a zero-based
        // index into that list.
        new LayoutFactory().buildLayouts(LayoutPuzzleManage.getSingletManager(app).getPuzzleRess(count).get(template).getJsonObject(), builder);
        return builder.getResult();
    }

    private static RectF rect(ImageLayout layout) {
        RectF rect = new RectF();
        // Fills the given rect rather than returning one, hence a fresh RectF on each call.
        layout.getShowLocationRect(rect);
        return rect;
    }

    private static Uri png(int color) throws Exception {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        // A 40 by 40 image of a single colour, so any pixel of a cell drawn from it has exactly
        // that colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void everyCountHasTheDefaultTemplateAndCellsInsideTheCanvasAnd23IsRefusedExactlyForStretchedShapes() {
        // 300 by 450 is the canvas every cell must fit inside, with a tolerance of 0.01 on each
        // edge and at least 1 px each way.
        CollageConfig.InitMaxShowSize(300, 450);
        Set<Class<?>> kinds = new HashSet<>();
        for (int n = 1; n <= 20; n++) {
            List<PuzzleRes> list = LayoutPuzzleManage.getSingletManager(app).getPuzzleRess(n);
            // The default index must exist, so the list must be longer than it; for 2 photos
            // DEFAULT holds 9, which requires at least 10 templates.
            assertTrue("count " + n, list.size() > DEFAULT[n]);
            for (int t = 0; t < list.size(); t++) {
                LayoutPuzzle puzzle = build(n, t);
                assertEquals(list.get(t).getName(), n, puzzle.getImageLayouts().size());
                boolean stretched = false;
                for (ImageLayout layout : puzzle.getImageLayouts()) {
                    RectF r = rect(layout);
                    assertTrue(layout.getName() + " " + r, r.left > -0.01f && r.top > -0.01f && r.right < 300.01f
                            && r.bottom < 450.01f && r.width() > 1 && r.height() > 1);
                    kinds.add(layout.getClass());
                    // A cell counts as stretched when it is a ShapePathImageLayout drawn by
                    // anything other than CircularDrawExecutor.
                    stretched |= layout instanceof ShapePathImageLayout && !(layout.getLayoutDraw() instanceof CircularDrawExecutor);
                }
                // isBan takes a one-based template number, hence t + 1; it must be true for
                // exactly the templates that have a stretched cell.
                assertEquals(list.get(t).getName(), stretched, CollageCheck.isBan(n, t + 1));
            }
        }
        // Across all templates exactly three ImageLayout classes occur.
        assertEquals(3, kinds.size());
    }

    @Test
    public void paddingAndRoundChangeTheCellsAndTheirShadowsShowInTheGaps() {
        CollageConfig.InitMaxShowSize(400, 400);
        CollageConfig.CreateSingleton(app);
        LayoutPuzzle puzzle = build(2, 0);
        CollageView view = new CollageView(app);
        view.setPuzzle(puzzle);
        LinePathImageLayout left = (LinePathImageLayout) puzzle.getImageLayouts().get(0);
        // With no padding, the left cell of the first two-photo template is the left half of the
        // 400 px canvas.
        assertEquals(new RectF(0, 0, 200, 400), rect(left));

        // 20 layout units of 1000 on a 400 px side: 8 px, half of it on each side of a shared edge.
        view.setAllpadding(20);
        // The outer edges move in by 8 and the shared edge at 200 moves in by 4, giving 8, 8, 196,
        // 392.
        assertEquals(new RectF(8, 8, 196, 392), rect(left));
        view.nonuseCollagePadding();
        // Without collage padding only the inner gap stays: the outer edges return to 0 and 400
        // while the shared edge stays at 196.
        assertEquals(new RectF(0, 0, 196, 400), rect(left));

        // Round 0.5 of the smallest cell's shorter side (200 px), clipped to half of a side.
        view.setLayoutRound(0.5f);
        assertEquals(100, left.getLayoutRound(), 0.01f);
        // The rounded outline is kept as 12 Bezier points, and the first lies on the left edge at
        // y 98.
        assertEquals(12, left.getBezierPointList().size());
        assertEquals(new PointF(0, 98), left.getBezierPointList().get(0));

        // Padding 50 of 1000 is 20 px on this 400 px canvas, which leaves a gap wide enough to
        // sample shadow pixels in.
        view.useCollagePadding();
        view.setAllpadding(50);
        ShadowBackgroundView shadows = new ShadowBackgroundView(app);
        shadows.setPuzzle(puzzle);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        shadows.draw(new Canvas(bitmap));
        // With 20 px padding the cell ends at y 380, so y 395 lies in the bottom gap, where the
        // shadow has alpha; the top gap at y 2 stays fully transparent.
        assertNotEquals(0, Color.alpha(bitmap.getPixel(100, 395)));
        assertEquals(0, Color.alpha(bitmap.getPixel(100, 2)));
    }

    @Test
    public void twoPhotosFillTheirCellsInTheDrawnCollage() throws Exception {
        CollageConfig.InitMaxShowSize(200, 200);
        LayoutPuzzle puzzle = build(2, 0);
        CollageView view = new CollageView(app);
        view.setPuzzle(puzzle);
        Uri red = png(Color.RED);
        Uri blue = png(Color.BLUE);
        view.setImages(new ArrayList<>(Arrays.asList(red, blue)));
        // Loading finishes asynchronously, so this sleeps and drains the main looper until both
        // bitmaps arrive, giving up after 3000 rounds of 10 ms.
        for (int i = 0; i < 3000 && view.getBitmaps().size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Uri> uris = new ArrayList<>();
        for (Bitwithuri photo : view.getBitmaps()) {
            uris.add(photo.getUri());
        }
        // getBitmaps keeps the order in which the URIs were passed in.
        assertEquals(Arrays.asList(red, blue), uris);

        Bitmap result = view.getResultBitmap();
        // On a 200 by 200 canvas the two cells split at x 100, so x 50 samples the red left cell
        // and x 150 the blue right one.
        assertEquals(Color.RED, result.getPixel(50, 100));
        assertEquals(Color.BLUE, result.getPixel(150, 100));
    }
}
