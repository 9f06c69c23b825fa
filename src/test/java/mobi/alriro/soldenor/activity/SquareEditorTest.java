/*
 * Drives TemplateSquareActivity under Robolectric with native graphics, starting it on a generated
 * PNG either as a picker would (photo as intent data) or through an image send, then checks the
 * source bitmap, the drawn canvas and the tool screens it starts for a result. The helpers chain
 * in a fixed order: open builds the editor and idles the looper, tap clicks a tool and pops the
 * started-for-result intent, the test builds that screen from the same intent, and confirm presses
 * its sure button and feeds its result back to the editor. AsyncTask work runs inline, but results
 * posted to the main looper only arrive when idle runs, which is why nearly every step is followed
 * by it. Edited pixels are also read back from BitmapIoCache under the editor's cacheFileName and
 * ResultBitmapName.
 */
package mobi.alriro.soldenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.rate.dialog.ExitDialog;
import mobi.alriro.pattern.PatternImgRec;
import mobi.alriro.pattern.PatternImgViewpager;
import mobi.alriro.soldenor.share.ShareActivity;
import nocrop.photoeditor.squarequick.R;

/** The square editor's jobs, through the screens it starts, on a 160x80 photo: red left half, blue right half. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareEditorTest {

    /**
     * File URI of the PNG written by putPhoto; it is rewritten before each test.
     */
    private Uri photo;

    @Before
    public void putPhoto() throws Exception {
        Bitmap b = Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        Canvas c = new Canvas(b);
        // The clip limits drawColor to columns 80–159, so columns 0–79 stay red and 80–159 turn
        // blue, with the split exactly at the middle.
        c.clipRect(80, 0, 160, 80);
        c.drawColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded photo keeps exactly Color.RED and Color.BLUE, which
            // the exact-colour assertions depend on.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = Uri.fromFile(file);
        // Decodes and filters run at once; their results still come through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        // idleFor advances the paused main looper's clock by one second and runs every task due by
        // then, including delayed posts, not only those already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static TemplateSquareActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, and the idle that
        // follows delivers whatever the editor posted while loading the photo.
        TemplateSquareActivity editor = Robolectric.buildActivity(TemplateSquareActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /** The editor as the picker starts it. */
    private TemplateSquareActivity picked() {
        return open(new Intent(RuntimeEnvironment.getApplication(), TemplateSquareActivity.class).setData(photo));
    }

    /** The canvas drawn at its own size, at x on its middle row. */
    private static int canvasAt(TemplateSquareActivity editor, int x) {
        // Renders at the view's own width; a negative x counts from the right edge, so on a canvas
        // W px wide x = -3 reads column W - 3, always on the middle row.
        Bitmap out = editor.sizeView.getResultBitmap(editor.sizeView.getWidth());
        return out.getPixel(x < 0 ? out.getWidth() + x : x, out.getHeight() / 2);
    }

    /** Taps a tool and checks that it starts the screen of type for result under request. */
    private static Intent tap(TemplateSquareActivity editor, int button, Class<?> type, int request) {
        editor.findViewById(button).performClick();
        idle();
        // Pops the next intent started for a result, so each tap must be matched by exactly one
        // start, and the returned intent is the one confirm later needs.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        return started.intent;
    }

    /** Confirms on screen, which returns OK, and hands its result back to the editor. */
    private static void confirm(TemplateSquareActivity editor, Intent request, Activity screen) {
        screen.findViewById(R.id.btn_sure).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // receiveResult finds the request code by matching this request intent against the
        // recorded start, so it must be the same intent tap returned.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        idle();
    }

    @Test
    public void thePickedPhotoShowsOnTheCanvas() {
        TemplateSquareActivity editor = picked();
        // The source keeps the photo's full 160x80 size after decoding.
        assertEquals(160, editor.srcBitmap.getWidth());
        assertEquals(80, editor.srcBitmap.getHeight());
        // Fitted across the square canvas, centred: red on the left, blue on the right.
        assertEquals(Color.RED, canvasAt(editor, 2));
        assertEquals(Color.BLUE, canvasAt(editor, -3));
    }

    @Test
    public void aSentImageOpensTheEditorOnIt() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photo);
        // Resolving the send intent through the package manager checks that the manifest gives the
        // editor a filter for image sends; |= passes if any match is the editor.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0);
        boolean square = false;
        for (ResolveInfo info : found) {
            square |= TemplateSquareActivity.class.getName().equals(info.activityInfo.name);
        }
        assertTrue(square);
        // Aimed at the editor explicitly but keeping ACTION_SEND and EXTRA_STREAM with no data, so
        // the photo has to come from the stream extra.
        TemplateSquareActivity editor = open(send.setClass(RuntimeEnvironment.getApplication(), TemplateSquareActivity.class));
        assertFalse(editor.isFinishing());
        assertEquals(160, editor.srcBitmap.getWidth());
        assertEquals(Color.RED, canvasAt(editor, 2));
    }

    @Test
    public void adjustConfirmReturnsOkAndTheEditorReloadsTheAdjustedPhoto() {
        TemplateSquareActivity editor = picked();
        Bitmap before = editor.srcBitmap;
        Intent request = tap(editor, R.id.btn_adjust, AdjustActivity.class, TemplateSquareActivity.ADJUST_RESULT);
        // The TYPE extra tells the adjust screen which mode it was opened in.
        assertEquals(AdjustActivity.OPENTYPEADJUST, request.getIntExtra("TYPE", -1));
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class, request).setup().get();
        idle();
        brightnessUp(adjust);
        confirm(editor, request, adjust);

        assertTrue(editor.srcBitmap.sameAs(BitmapIoCache.getBitmapFromRGB(TemplateSquareActivity.cacheFileName)));
        assertFalse(editor.srcBitmap.sameAs(before));
        // Brightening lifts red's zero green channel, so a green above 0 at x = 2 shows the
        // adjusted photo reached the canvas, not just the cache.
        assertTrue(Color.green(canvasAt(editor, 2)) > 0);
    }

    @Test
    public void adjustKeepsItsSessionOnAVolumeKeyAndLetsGoWhenItsPhotoIsGone() {
        TemplateSquareActivity editor = picked();
        Intent request = tap(editor, R.id.btn_adjust, AdjustActivity.class, TemplateSquareActivity.ADJUST_RESULT);
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class, request).setup().get();
        idle();
        // A volume key on the adjust screen must not finish it.
        adjust.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(adjust.isFinishing());

        // Emptying this cache entry leaves the next brightness render without its input.
        BitmapIoCache.putRGB("square_quick2.jpg", null);
        brightnessUp(adjust);
        assertEquals(adjust.getString(R.string.errortoast), ShadowToast.getTextOfLatestToast());
        // On that failure the screen shows the error toast and its progress dialog is not left up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backOnTheMosaicSliderKeepsTheMosaicAndBringsShareBack() {
        TemplateSquareActivity editor = picked();
        RecyclerView backgrounds = (RecyclerView) editor.findViewById(R.id.bg_list);
        // The first tap on item 3 applies the mosaic background, captured just after.
        backgrounds.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        Bitmap mosaic = editor.sizeView.getBgBitmap();
        // Tapping the same item again opens its slider, which hides the share button.
        backgrounds.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.btn_share).getVisibility());
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // Back closes the slider without undoing the mosaic: same pixels, with share and back
        // shown again.
        assertTrue(mosaic.sameAs(editor.sizeView.getBgBitmap()));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_share).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_back).getVisibility());
    }

    @Test
    public void cropThenMirrorThenShare() {
        TemplateSquareActivity editor = picked();
        Intent request = tap(editor, R.id.btn_right_adjust_crop, CropActivity.class, TemplateSquareActivity.CROP_RESULT);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, request).setup().get();
        idle();
        // The frame's top left corner goes to the photo's (40, 20): a 120x60 crop, red then blue.
        CropImageView view = (CropImageView) crop.findViewById(R.id.crop_view);
        // Scale at which the crop view fits the 160x80 photo; e.g. a 320x480 view gives min(2, 6)
        // = 2, left = 0 and top = (480 - 160) / 2 = 160, so the drag ends at (80, 200).
        float scale = Math.min(view.getWidth() / 160f, view.getHeight() / 80f);
        float left = (view.getWidth() - 160 * scale) / 2, top = (view.getHeight() - 80 * scale) / 2;
        drag(view, left, top, left + 40 * scale, top + 20 * scale);
        confirm(editor, request, crop);
        assertEquals(120, editor.srcBitmap.getWidth());
        assertEquals(60, editor.srcBitmap.getHeight());
        // Crop column 119 is photo column 159, in the blue half; columns 0–39 of the crop are red
        // and 40–119 blue.
        assertEquals(Color.BLUE, editor.srcBitmap.getPixel(119, 30));

        request = tap(editor, R.id.adjustmirror, MirrorActivity.class, TemplateSquareActivity.MIRROR_RESULT);
        confirm(editor, request, Robolectric.buildActivity(MirrorActivity.class, request).setup().get());
        // The left half reflected on the right: red at both ends.
        assertEquals(Color.RED, editor.srcBitmap.getPixel(119, 30));
        // After the mirror, crop columns 0–39 and 80–119 are red and 40–79 blue, so the canvas
        // ends are red.
        assertEquals(Color.RED, canvasAt(editor, -3));

        editor.findViewById(R.id.btn_share).performClick();
        // Share starts ShareActivity plainly, not for a result, and the "square" extra sends it to
        // the square result.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("square", share.getStringExtra("Activity"));
        Bitmap result = BitmapIoCache.getBitmapFromRGB(TemplateSquareActivity.ResultBitmapName);
        assertEquals(1024, result.getWidth());
        // At 1024 px wide, x = 512 maps to crop column 512 × 120 / 1024 = 60 (blue) and x = 1020
        // to about column 119 (red).
        assertEquals(Color.BLUE, result.getPixel(512, 512));
        assertEquals(Color.RED, result.getPixel(1020, 512));
    }

    @Test
    public void theBorderButtonCyclesTheBorderOnThePhotosEdge() {
        TemplateSquareActivity editor = picked();
        View style = editor.findViewById(R.id.btn_adjust_style);
        style.performClick();
        // Shadow: the photo with a margin around it.
        assertTrue(editor.srcBitmap.getWidth() > 160);
        assertTrue(canvasAt(editor, 2) != Color.RED);
        style.performClick();
        // Black: a frame of 1/25 of the long side.
        assertEquals(160 + 2 * 6, editor.srcBitmap.getWidth());
        assertEquals(Color.BLACK, canvasAt(editor, 2));
    }

    @Test
    public void backWithEditsOpensTheExitDialog() {
        TemplateSquareActivity editor = picked();
        // A border style counts as an edit, so back no longer simply finishes the editor.
        editor.findViewById(R.id.btn_adjust_style).performClick();
        editor.findViewById(R.id.btn_back).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void noTwoPatternLayoutButtonsDrawTheSameBackground() {
        TemplateSquareActivity editor = picked();
        editor.findViewById(R.id.btn_adjust_pattern).performClick();
        idle();
        // First page of the pattern pager; its first image is the pattern the layout options then
        // draw with.
        PatternImgRec images = ((PatternImgViewpager) editor.findViewById(R.id.pattern_pager)).getPage(0);
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        LinearLayout options = editor.findViewById(R.id.pattern_options);
        List<Bitmap> drawn = new ArrayList<>();
        // Stops at the first child that is not a TextView or past the last child, where getChildAt
        // returns null and instanceof is false.
        for (int i = 0; options.getChildAt(i) instanceof TextView; i++) {
            options.getChildAt(i).performClick();
            // Read right after each click with no idle, so each option's background has to be
            // drawn by the click itself.
            drawn.add(editor.sizeView.getBgBitmap());
        }
        // At least two options, so the pairwise check compares something.
        assertTrue(drawn.size() > 1);
        for (int i = 0; i < drawn.size(); i++) {
            for (int j = i + 1; j < drawn.size(); j++) {
                // The message names the clashing pair of option indices.
                assertFalse(i + " " + j, drawn.get(i).sameAs(drawn.get(j)));
            }
        }
    }

    /** Brightness, slid all the way up. */
    private static void brightnessUp(AdjustActivity adjust) {
        RecyclerView list = (RecyclerView) adjust.findViewById(R.id.bg_list_view);
        // Item 0 of the adjust list is the brightness control.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        View bar = adjust.findViewById(R.id.myseekbar);
        // Drags from the bar's middle to one px short of its right end, staying inside the view so
        // the touch is not lost.
        drag(bar, bar.getWidth() / 2f, 1, bar.getWidth() - 1, 1);
        idle();
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // DOWN, one MOVE and UP share down time t and are 10 ms apart, so the view sees a single
        // jump from the start point to the end point.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
