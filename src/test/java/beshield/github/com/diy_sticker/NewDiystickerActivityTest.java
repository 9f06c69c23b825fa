/*
 * Tests NewDiystickerActivity against PNG files placed in its diyDir. Taps on grid items choose
 * files, and OK returns them as "diy/<name>" strings in the "data" extra. A StickerRes with the
 * CACHE location type can load those names. Back returns RESULT_CANCELED and still carries an
 * empty list. The add button starts a GET_CONTENT pick, hands the picked URI to NewCutoutActivity,
 * and after the cutout returns, the grid shows what is now in the directory.
 */
package beshield.github.com.diy_sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.resources.res.StickerRes;
import square.photo.picture.editor.R;

@RunWith(RobolectricTestRunner.class)
public class NewDiystickerActivityTest {

    /**
     * Writes a blank 20 x 20 PNG under the given name into the DIY directory. The tests only need
     * the file to exist and decode.
     */
    private static void diyImage(String file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(NewDiystickerActivity.diyDir(RuntimeEnvironment.getApplication()), file))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * performItemClick needs an item view, so one is built from the adapter for that position. The
     * position is also passed as the item id.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void confirmReturnsTheChosenNamesWhichTheEditorsLoadAsCacheStickers() throws Exception {
        // The files are written before the activity is built, so the grid already lists them when
        // it is created.
        diyImage("diy_1.png");
        diyImage("diy_2.png");
        Activity activity = Robolectric.buildActivity(NewDiystickerActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.diy_grid);
        // Position 1 is tapped twice and position 0 once. The single expected name, diy_2.png,
        // fixes both the grid's order and what a repeated tap does, so changing either one fails
        // here.
        tap(grid, 1);
        tap(grid, 0);
        tap(grid, 1);
        activity.findViewById(R.id.diy_ok).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> data = shadowOf(activity).getResultIntent().getStringArrayListExtra("data");
        // Names come back relative to the app's storage with a "diy/" prefix, not as absolute
        // paths.
        assertEquals(Arrays.asList("diy/diy_2.png"), data);
        // As the editors' addDiySticker loads it.
        StickerRes res = new StickerRes();
        res.setContext(activity.getApplicationContext());
        res.setName(data.get(0));
        res.setImageFileName(data.get(0));
        // With CACHE as the location type, the relative name must resolve to the written file, or
        // getLocalImageBitmap would give no bitmap.
        res.setImageType(WBRes.LocationType.CACHE);
        assertNotNull(res.getLocalImageBitmap());
    }

    @Test
    public void backReturnsAnEmptyListBecauseTheEditorsReadDataWhateverTheResult() {
        Activity activity = Robolectric.buildActivity(NewDiystickerActivity.class).setup().get();
        activity.findViewById(R.id.diy_back).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The result intent exists even on cancel, and its "data" list is empty rather than
        // absent.
        assertEquals(0, shadowOf(activity).getResultIntent().getStringArrayListExtra("data").size());
    }

    @Test
    public void plusPicksAPhotoForTheCutoutAndItsResultJoinsTheGrid() throws Exception {
        Activity activity = Robolectric.buildActivity(NewDiystickerActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.diy_add).performClick();
        // Robolectric records startActivityForResult calls without launching anything.
        // receiveResult later delivers a result for the matching intent back to the activity.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowActivity.IntentForResult cutout = shadow.getNextStartedActivityForResult();
        assertEquals(NewCutoutActivity.class.getName(), cutout.intent.getComponent().getClassName());
        assertEquals("content://media/1", cutout.intent.getStringExtra("uri"));

        // Stands in for the file the cutout saves before it returns. The returned Intent is empty,
        // so the grid can only learn of diy_3.png by reading the directory.
        diyImage("diy_3.png");
        shadow.receiveResult(cutout.intent, Activity.RESULT_OK, new Intent());
        // The count is 1 because diy_3.png is the only file in the directory.
        assertEquals(1, ((GridView) activity.findViewById(R.id.diy_grid)).getAdapter().getCount());
    }
}
