/*
 * Runs TemplateCollageActivity end to end with real pixel rendering. Each test writes two
 * two-colour JPEGs and opens the editor through open, which waits for the background decodes to
 * finish. The test then drives the editor with bar and tap on its RecyclerViews, plus touches and
 * key events, and checks pixels of getResultBitmap with assertNear's JPEG tolerance. The
 * controller, editor and canvas fields are set only by open and are used by every helper after it,
 * so open must come first in each test. The static hand-offs GalleryActivity.uriList,
 * SwapBitmap.swapIn and StickerSwap.stringList are set or read directly.
 */
package mobi.alriro.soldenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import mobi.alriro.lib.instatextview.text.sticker.core.SmallTextSticker;
import mobi.alriro.lib.rate.dialog.ExitDialog;
import mobi.alriro.lib.swap.SwapBitmap;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.util.StickerSwap;
import mobi.alriro.soldenor.share.ShareActivity;
import mobi.alriro.soldenor.view.CollageOperationView;
import nocrop.photoeditor.squarequick.R;

/** The collage editor as the picker or a SEND starts it, on two photos in the cache dir. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageEditorTest {
    /** Bottom bar items. */
    private static final int RATIO = 0, BACKGROUND = 2, FILTER = 3, STICKER = 4, TEXT = 6, SNAP = 7;

    /**
     * Both photos are written anew before each test by putPhotos.
     */
    private Uri redYellow, blueGreen;
    /**
     * Kept so that the sticker test can pause, stop, restart and resume the editor around the
     * picker.
     */
    private ActivityController<TemplateCollageActivity> controller;
    private TemplateCollageActivity editor;
    private CollageOperationView canvas;

    /** A 40 px JPEG in the cache dir, its top half top and its bottom half bottom. */
    private static Uri jpeg(int top, int bottom) throws Exception {
        // Fills the whole 40x40 bitmap with the bottom colour, then clips to rows 0 to 19 and
        // paints the top colour over them.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(bottom);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 40, 20);
        canvas.drawColor(top);
        // Each file is named after its top colour's int value, so the two photos get different
        // files as long as their top colours differ.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), top + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the decoded colours close, but assertNear still allows for JPEG
            // error.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Before
    public void putPhotos() throws Exception {
        redYellow = jpeg(Color.RED, Color.YELLOW);
        blueGreen = jpeg(Color.BLUE, Color.GREEN);
    }

    private static void idle() {
        // idleFor advances the simulated clock by 600 ms, which runs posted and delayed
        // main-thread work such as animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Idles until the decodes and filters on background threads have come back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time so background threads can make progress, then idles
        // so that results they posted to the main thread are delivered; 3000 rounds cap the wait
        // at roughly 30 s of sleep.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private boolean loaded() {
        // Returns true only once every cell has a bitmap; a puzzle with no cells counts as loaded.
        for (ImageLayout cell : canvas.getPuzzle().getImageLayouts()) {
            if (cell.getmBitmap() == null) return false;
        }
        return true;
    }

    private void open(Intent intent) throws InterruptedException {
        // setup takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(TemplateCollageActivity.class, intent).setup();
        editor = controller.get();
        canvas = editor.findViewById(R.id.collage_operation);
        waitFor(this::loaded);
    }

    /** As GalleryActivity starts it. */
    private void openTwo() throws InterruptedException {
        // Sets both the static uriList and the "uris" string list, as the gallery test shows
        // GalleryActivity does before it starts this editor.
        GalleryActivity.uriList = new ArrayList<>(Arrays.asList(redYellow, blueGreen));
        open(new Intent().putStringArrayListExtra("uris", new ArrayList<>(Arrays.asList(redYellow.toString(), blueGreen.toString()))));
    }

    /** Taps an item of the list of that id. */
    private void tap(int id, int position) {
        RecyclerView list = editor.findViewById(id);
        // Scrolling first makes sure a holder is bound at that position, because
        // findViewHolderForAdapterPosition returns null otherwise.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void bar(int item) {
        // R.id.myrec is the bottom bar, and item is one of the constants above.
        tap(R.id.myrec, item);
    }

    /** The picture's colour at x,y: each channel within 40 of the expected (JPEG). */
    private static void assertNear(int expected, Bitmap picture, int x, int y) {
        int c = picture.getPixel(x, y);
        // Shifts of 0, 8 and 16 test the blue, green and red channels; alpha is not checked. For
        // an expected RED of 0xFFFF0000, a pixel of 0xFFF00808 passes, because 240, 8 and 8 are
        // each within 40 of 255, 0 and 0. The failure message is the actual pixel in hex.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(Integer.toHexString(c), expected >> shift & 255, c >> shift & 255, 40);
        }
    }

    @Test
    public void twoPhotosShowSideBySideATemplateTapStacksThemAndShareHandsOverTheCollage() throws Exception {
        openTwo();
        // The samples sit at the quarters of a 1024 px result: the left cell holds the first
        // photo, red above yellow, and the right cell holds the second, blue above green.
        Bitmap result = canvas.getResultBitmap();
        assertNear(Color.RED, result, 256, 200);
        assertNear(Color.YELLOW, result, 256, 824);
        assertNear(Color.BLUE, result, 768, 200);
        assertNear(Color.GREEN, result, 768, 824);

        // Template 2 for two photos: one above the other.
        tap(R.id.icon_list_view, 1);
        // A new template reloads the cells, so the test waits for their bitmaps again.
        waitFor(this::loaded);
        result = canvas.getResultBitmap();
        // In the stacked layout the first photo's red top spans the full width, so x 768 also hits
        // it, and y 600 falls in the blue top half of the second photo's cell below.
        assertNear(Color.RED, result, 768, 200);
        assertNear(Color.BLUE, result, 256, 600);

        editor.findViewById(R.id.btn_share).performClick();
        // Share starts ShareActivity flagged as a collage and passes the rendered picture through
        // the static SwapBitmap.swapIn, which the next check expects to hold the stacked layout.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("iscollage", false));
        assertNear(Color.BLUE, SwapBitmap.swapIn, 256, 600);
        // The template is kept for the next collage of two.
        assertEquals(1, editor.getSharedPreferences("usepicnum", Context.MODE_PRIVATE).getInt("2", -1));
    }

    @Test
    public void blackBackgroundReplacesTheBlurredFirstPhoto() throws Exception {
        openTwo();
        // Before any background is chosen, the canvas background comes from the first photo.
        assertEquals(redYellow, canvas.getBguri());
        bar(BACKGROUND);
        // Position 6 of the background list is plain black: afterwards no background uri remains
        // and the background image's corner pixel is black.
        tap(R.id.bg_list, 6);
        assertNull(canvas.getBguri());
        assertEquals(Color.BLACK, ((BitmapDrawable) canvas.getBgImageView().getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void aFilterFromTheFilterBarIsAppliedToEveryPhoto() throws Exception {
        openTwo();
        bar(FILTER);
        // Position 1 of the filter list is PIXEL_P13; filtering runs off the main thread, so the
        // test waits until every cell reports that type.
        tap(R.id.recycler_view, 1);
        waitFor(() -> {
            for (ImageLayout cell : canvas.getPuzzle().getImageLayouts()) {
                if (cell.getGpuFilterType() != GPUFilterType.PIXEL_P13) return false;
            }
            return true;
        });
    }

    @Test
    public void aTappedCellOpensItsBarWhoseFlipTurnsOnlyThatPhoto() throws Exception {
        openTwo();
        long t = SystemClock.uptimeMillis();
        // A down at (80, 160) in canvas coordinates and an up 50 ms later form a tap inside the
        // left cell, which holds the first photo.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, 160, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 80, 160, 0));
        idle();
        // The cell's bar (SinglePicBarView) shows.
        ArrayList<View> flip = new ArrayList<>();
        // The flip button is found by its label text inside the cell bar's parent.
        editor.findViewById(R.id.singleparent).findViewsWithText(flip, editor.getString(R.string.single_flip), View.FIND_VIEWS_WITH_TEXT);
        flip.get(0).performClick();
        Bitmap result = canvas.getResultBitmap();
        // After the flip the left cell shows yellow above red, so that photo is now upside down,
        // while the right cell is unchanged.
        assertNear(Color.YELLOW, result, 256, 200);
        assertNear(Color.RED, result, 256, 824);
        assertNear(Color.BLUE, result, 768, 200);
        assertNear(Color.GREEN, result, 768, 824);
    }

    @Test
    public void theStickerPickersPickLandsOnTheCanvasOnReturn() throws Exception {
        openTwo();
        bar(STICKER);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The sticker item starts StickerForNew for a result, with request code 4098.
        assertEquals(4098, started.requestCode);
        assertEquals(StickerForNew.class.getName(), started.intent.getComponent().getClassName());
        // The editor is paused and stopped, as it would be while the picker covers it.
        controller.pause().stop();

        StickerForNew picker = Robolectric.buildActivity(StickerForNew.class, started.intent).setup().get();
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            // Only the fragment whose "type" argument is "emoji" is tapped; getView(1, null,
            // emoji) builds a fresh item view for position 1 to pass as the clicked view.
            if ("emoji".equals(fragment.getArguments().getString("type"))) {
                GridView emoji = (GridView) fragment.getView();
                emoji.performItemClick(emoji.getAdapter().getView(1, null, emoji), 1, 1);
            }
        }
        picker.findViewById(R.id.sticker_ok).performClick();

        // No result is delivered to the editor here; restarting and resuming it is enough for the
        // canvas to hold one sticker, and StickerSwap.stringList is null afterwards.
        controller.restart().resume();
        assertEquals(1, canvas.getSurfaceView().getStickers().size());
        assertNull(StickerSwap.stringList);
    }

    @Test
    public void aTypedTextBecomesATextSticker() throws Exception {
        openTwo();
        // The text item shows text_edit; done removes it from the layout, so it is null below, and
        // adds the text as a SmallTextSticker, the canvas's first sticker.
        bar(TEXT);
        ((EditText) editor.findViewById(R.id.text_edit)).setText("Hi");
        editor.findViewById(R.id.text_done).performClick();
        idle();
        assertNull(editor.findViewById(R.id.text_edit));
        SmallTextSticker text = (SmallTextSticker) canvas.getSurfaceView().getStickers().get(0).getSticker();
        assertEquals("Hi", text.getTextDrawer().getText());
    }

    @Test
    public void aDoubleTappedCaptionOpensItsEditorWhereItIsChangedOrRemoved() throws Exception {
        openTwo();
        // The snap item opens a caption editor with snap_text, snap_done and snap_remove; done
        // places the caption on the canvas as a TextView.
        bar(SNAP);
        ((EditText) editor.findViewById(R.id.snap_text)).setText("Hi");
        editor.findViewById(R.id.snap_done).performClick();
        idle();
        TextView caption = caption("Hi");
        // Converts canvas view pixels to result-bitmap pixels.
        float scale = canvas.getResultBitmap().getWidth() / (float) canvas.getWidth();
        // The sample point is 2 px in from the left and 2 view px below the caption's top, scaled
        // into the result; the next check expects half-dark red there.
        int x = 2, y = (int) ((caption.getY() + 2) * scale);
        // The band darkens the red top of the first photo in the saved picture.
        assertNear(Color.rgb(128, 0, 0), canvas.getResultBitmap(), x, y);

        // A double tap reopens the editor, filled with the caption's current text.
        doubleTap(caption);
        EditText text = editor.findViewById(R.id.snap_text);
        assertEquals("Hi", text.getText().toString());
        text.setText("Yo");
        editor.findViewById(R.id.snap_done).performClick();
        idle();
        // The same TextView now reads "Yo", so editing changes the caption in place instead of
        // adding another.
        assertEquals(caption, caption("Yo"));

        doubleTap(caption);
        editor.findViewById(R.id.snap_remove).performClick();
        idle();
        // Remove closes the editor and takes the caption off the canvas, so the sampled pixel is
        // plain red again.
        assertNull(editor.findViewById(R.id.snap_text));
        ArrayList<View> left = new ArrayList<>();
        canvas.findViewsWithText(left, "Yo", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(left.isEmpty());
        assertNear(Color.RED, canvas.getResultBitmap(), x, y);
    }

    /** The canvas's one caption with that text. */
    private TextView caption(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views whose text contains the given string and fails unless there is exactly one.
        canvas.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return (TextView) found.get(0);
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Sends two taps 100 ms apart at (5, 5), each a down followed by an up 10 ms later, which
        // fits the timing of a double-tap gesture.
        for (long tap : new long[]{t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, 5, 5, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        idle();
    }

    @Test
    public void aSentImageOpensTheEditorOnIt() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, blueGreen);
        // Checks that the manifest resolves an image SEND to TemplateCollageActivity, by looking
        // for the class name in the text of the resolved list.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0).toString()
                .contains(TemplateCollageActivity.class.getName()));
        open(send);
        // A sent image gives one cell holding that uri; its blue top shows at x 512, the middle of
        // the result.
        assertEquals(1, canvas.getPuzzle().getImageLayouts().size());
        assertEquals(blueGreen, canvas.getBitmaps().get(0).getUri());
        assertNear(Color.BLUE, canvas.getResultBitmap(), 512, 200);
    }

    @Test
    public void ratioThreeToFourReshapesTheCanvasAndBackThenAsksFirst() throws Exception {
        openTwo();
        bar(RATIO);
        // Position 3 of the ratio list is 3:4, so width over height must be 0.75 within 0.01.
        tap(R.id.recycler_view, 3);
        waitFor(this::loaded);
        assertEquals(0.75f, (float) canvas.getPuzzle().getWidth() / canvas.getPuzzle().getHeight(), 0.01f);

        // The first back closes the ratio bar, the second asks before leaving the edits.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // At this point the dialog is showing and no activity has been started yet.
        assertNull(shadowOf(editor).getNextStartedActivity());

        // Confirming exit reopens the picker in COLLAGE mode and finishes the editor.
        dialog.findViewById(R.id.btn_exit_ok).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(GalleryActivity.COLLAGE, picker.getIntExtra("start_activity_key", 0));
        assertTrue(editor.isFinishing());
    }
}
