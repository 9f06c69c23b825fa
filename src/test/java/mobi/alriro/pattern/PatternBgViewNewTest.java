/*
 * Drives the PatternBgViewNew panel inside a plain activity under native graphics. Each BgClick
 * callback is recorded as text in calls and each background bitmap in images, so the tests compare
 * the exact sequence the editor would receive. The pager's pages are RecyclerViews tapped through
 * the tap helper. A locked image goes to RewardedActivity and is unlocked through updateAD, and a
 * DIY image is read from the directory named by NewDiystickerActivity.diyDir after updateDiyData.
 * PatternImgViewpager.select and PatternChangeRec.ChangeStatus are static and set by the panel, so
 * tearDown resets them.
 */
package mobi.alriro.pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.newsticker.activity.RewardedActivity;

import nocrop.photoeditor.squarequick.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternBgViewNewTest {

    private Activity activity;
    private PatternBgViewNew panel;
    private PatternImgViewpager pager;
    private final List<String> calls = new ArrayList<>();
    private final List<Bitmap> images = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new PatternBgViewNew(activity);
        panel.setBgClick(new PatternBgViewNew.BgClick() {
            public void setRandomBackground(Bitmap bitmap, int color) {
                images.add(bitmap);
                // The colour is logged in hex, so white shows as ffffffff and black as ff000000.
                calls.add("image " + Integer.toHexString(color));
            }

            // Not recorded, so it never appears in the expected lists.
            public void startFinally() {
            }

            public void setRandomLayout(int layout) {
                calls.add("layout " + layout);
            }

            public void setRandomColor(int color) {
                calls.add("color " + Integer.toHexString(color));
            }

            public void close() {
                calls.add("close");
            }

            public void saveFinally() {
                calls.add("save");
            }

            public void showadjust() {
                // ChangeStatus is read when showadjust runs, so the expected "adjust 2" records
                // the value the panel set before calling it.
                calls.add("adjust " + PatternChangeRec.ChangeStatus);
            }
        });
        activity.setContentView(panel);
        pager = (PatternImgViewpager) panel.findViewById(R.id.pattern_pager);
        // Drains the main looper so that work posted while the panel was attached has run before a
        // test taps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // select holds the page and the item, as the later assertions show ({0, 4} after page 0
        // item 4, {1, 1} after page 1 item 1), so this resets it to page 0, item 0.
        PatternImgViewpager.select = new int[]{0, 0};
        PatternChangeRec.ChangeStatus = 0;
    }

    @Test
    public void imageLayoutColourAndSliderChoicesGoToTheEditor() {
        LinearLayout options = (LinearLayout) panel.findViewById(R.id.pattern_options);
        // Item 1 of the first page reports a white background image, the first entry expected.
        tap(pager.getPage(0), 1);
        // Option 1 reports layout 2 and option 3 reports black as a plain colour, matching the
        // expected list below.
        options.getChildAt(1).performClick();
        options.getChildAt(3).performClick();
        tap(pager.getPage(0), 0);
        // Item 2 of the change list triggers showadjust with ChangeStatus at 2.
        tap((RecyclerView) panel.findViewById(R.id.pattern_change), 2);
        // OK sends save and then close, in that order.
        panel.findViewById(R.id.pattern_ok).performClick();

        assertEquals(Arrays.asList("image ffffffff", "layout 2", "color ff000000", "image ff000000", "adjust 2",
                "save", "close"), calls);
        assertEquals(32, images.get(0).getWidth());
        // The last image tapped was page 0, item 0, which is what select holds.
        assertArrayEquals(new int[]{0, 0}, PatternImgViewpager.select);
    }

    @Test
    public void aLockedImageOpensTheRewardedAdAndIsUnlockedOnResultOk() {
        // Item 4 of the first page is locked, so the tap starts the rewarded screen for a result
        // instead of reporting a background.
        tap(pager.getPage(0), 4);
        ShadowActivity.IntentForResult ad = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PatternImgRec.pattern_requse, ad.requestCode);
        assertEquals(RewardedActivity.class.getName(), ad.intent.getComponent().getClassName());
        // The ad intent carries the image's asset path under bgkey.
        assertEquals("pattern/pattern_5.png", ad.intent.getStringExtra(RewardedActivity.bgkey));
        assertTrue(calls.isEmpty());

        RewardedActivity rewarded = Robolectric.buildActivity(RewardedActivity.class, ad.intent).setup().get();
        // Runs the main-looper tasks due within one second before the popup is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow noAd = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(noAd.isShowing());
        noAd.getContentView().findViewById(mobi.alriro.newsticker.R.id.fl_close).performClick();
        // Closing the popup leaves RESULT_OK on the rewarded screen.
        assertEquals(Activity.RESULT_OK, shadowOf(rewarded).getResultCode());

        // updateAD applies the unlock: it reports the image once and records page 0, item 4 as
        // selected.
        panel.updateAD();
        assertEquals(Arrays.asList("image ffffffff"), calls);
        assertArrayEquals(new int[]{0, 4}, PatternImgViewpager.select);
        shadowOf(Looper.getMainLooper()).idle();
        tap(pager.getPage(0), 4);
        // The unlocked item no longer starts the ad screen, and the tap adds a second background
        // call.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(2, calls.size());
    }

    @Test
    public void aDiyImageComesFromAPickedPhotoOnceCutOut() throws Exception {
        panel.findViewById(R.id.pattern_tab_diy).performClick();
        // The DIY tab moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        // Item 0 of the DIY page asks for a photo pick for a result, with PICK_DIY as the request
        // code.
        tap(pager.getPage(1), 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PatternImgRec.PICK_DIY, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // What the cut-out screen does with the picked photo: a PNG among the DIY images.
        File dir = beshield.github.com.diy_sticker.NewDiystickerActivity.diyDir(activity);
        dir.mkdirs();
        Bitmap cut = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cut_1.png"))) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // After updateDiyData the saved PNG is item 1, following the pick entry at item 0.
        panel.updateDiyData();
        tap(pager.getPage(1), 1);
        // The background handed to the editor is the saved magenta image.
        assertEquals(Color.MAGENTA, images.get(0).getPixel(10, 10));
        assertArrayEquals(new int[]{1, 1}, PatternImgViewpager.select);
    }

    private static void tap(RecyclerView list, int pos) {
        // Scrolls first and then drains the looper so the row is bound;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }
}
