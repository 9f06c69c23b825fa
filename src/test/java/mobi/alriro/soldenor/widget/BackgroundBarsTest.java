/*
 * Tests the background pickers. BgListViewBar lists the first-level BgImageManagerNew items, and
 * BgListViewBar_inside lists a theme group from BgImageManagernewList. That list may unpack images
 * downloaded from a local BgPackServer, whose base address the tests pass in the bg.download.base
 * system property. setUp builds an activity and clears the manager singleton; tearDown clears the
 * property. Items are chosen by clicking RecyclerView rows, and every selection listener adds the
 * chosen item to picked in order.
 */
package mobi.alriro.soldenor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.lib.GoogleDownloadServer.online.BgPackServer;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.soldenor.activity.GalleryActivity;
import mobi.alriro.soldenor.resource.manager.BgImageManagerNew;
import mobi.alriro.soldenor.resource.manager.BgImageManagernewList;
import mobi.alriro.soldenor.resource.res.BgGradImageRes;
import mobi.alriro.soldenor.resource.res.BgImageRes;
import mobi.alriro.soldenor.resource.res.BgResType;

import nocrop.photoeditor.squarequick.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundBarsTest {

    private Activity activity;
    private final List<BgImageRes> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the singleton makes getSingletManager build a new manager for this activity, so
        // the gradient colours set in one test do not carry over.
        BgImageManagerNew.bManager = null;
    }

    @After
    public void tearDown() {
        System.clearProperty("bg.download.base");
    }

    @Test
    public void eachFirstLevelItemGivesTheBackgroundItNames() {
        // Puts a green bitmap in the cache under this name; the Album item's bitmap is checked to
        // be that green.
        BitmapIoCache.putRGB("square_quick.jpg", solid(Color.GREEN));
        BgImageManagerNew manager = BgImageManagerNew.getSingletManager(activity);
        // The gradient is looked up by its localized name, and its two colours are set so its
        // bitmap can be checked corner to corner.
        BgGradImageRes gradient = (BgGradImageRes) manager.getRes(activity.getString(R.string.bg_gradient));
        gradient.setColor1(Color.RED);
        gradient.setColor2(Color.BLUE);
        BgListViewBar bar = new BgListViewBar(activity);
        bar.setBgResourcesManager(manager);
        bar.setSelectedListener(new BgListViewBar.SelectedListener() {
            @Override
            public void onSelected(WBRes res, int pos) {
                picked.add((BgImageRes) res);
            }
        });
        activity.setContentView(bar);
        RecyclerView list = (RecyclerView) bar.findViewById(R.id.bg_list);
        // The first nine items and the last one, in that order, matching the names list.
        for (int pos : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, manager.getCount() - 1}) {
            tap(list, pos);
        }

        List<String> names = new ArrayList<>();
        for (BgImageRes res : picked) {
            names.add(res.getName());
        }
        assertEquals(Arrays.asList("Album", "Color", "Blur", "Mosaic", "D-Blur", "White", "Black", "Gradient",
                "Ripple", "Father's Day"), names);
        assertEquals(Color.GREEN, picked.get(0).getLocalImageBitmap().getPixel(5, 5));
        // Color and Ripple are groups that open a second-level list rather than giving a bitmap.
        assertEquals(BgImageRes.FLAG_GROUP, picked.get(1).getFlag());
        assertEquals(BgImageRes.FLAG_GROUP, picked.get(8).getFlag());
        assertEquals("newbg/icon/img_bg_blur.webp", picked.get(2).getIconFileName());
        assertNotNull(picked.get(2).getIconBitmap());
        assertEquals(Color.WHITE, picked.get(5).getLocalImageBitmap().getPixel(100, 100));
        assertEquals(Color.BLACK, picked.get(6).getLocalImageBitmap().getPixel(100, 100));
        Bitmap grad = picked.get(7).getLocalImageBitmap();
        assertNear(Color.RED, grad.getPixel(0, 0));
        assertNear(Color.BLUE, grad.getPixel(grad.getWidth() - 1, grad.getHeight() - 1));
        // Both editors act on these names at the first level and open a group's list: no item does nothing.
        GalleryActivity.initLanguage(activity);
        List<String> direct = Arrays.asList(GalleryActivity.photo, GalleryActivity.Blur, GalleryActivity.Mosaic,
                GalleryActivity.D_Blur, GalleryActivity.White, GalleryActivity.Black, GalleryActivity.gradient);
        for (int i = 0; i < manager.getCount(); i++) {
            BgImageRes res = (BgImageRes) manager.getRes(i);
            // The item's name is the failure message, so a failing item is named.
            assertTrue(res.getName(), res.getFlag() == BgImageRes.FLAG_GROUP || direct.contains(res.getName()));
        }
    }

    @Test
    public void aThemeGroupListOpensOnItsBackgrounds() {
        final boolean[] closed = {false};
        BgListViewBar_inside bar = open(BgResType.MODERN);
        bar.setBgClick(new BgListViewBar_inside.BgClick() {
            @Override
            public void close() {
                closed[0] = true;
            }

            @Override
            public void setBackground(BgImageRes res) {
            }
        });
        RecyclerView list = (RecyclerView) bar.findViewById(R.id.bg_inside_list);
        // The MODERN group lists three backgrounds.
        assertEquals(3, list.getAdapter().getItemCount());
        tap(list, 2);
        assertEquals("modern_3.png", picked.get(0).getName());
        // The chosen item's bitmap matches the asset file's pixel at (1, 1).
        assertEquals(BitmapUtil.getImageFromAssetsFile(activity.getResources(), "newbg/modern/modern_3.png").getPixel(1, 1),
                picked.get(0).getLocalImageBitmap().getPixel(1, 1));
        // The back control should call the close callback.
        bar.findViewById(R.id.bg_inside_back).performClick();
        assertEquals(true, closed[0]);
    }

    @Test
    public void aNamedThemeDownloadsOnceFromTheServerUnpacksAndListsItsImages() throws Exception {
        BgPackServer server = BgPackServer.start(0);
        try {
            // Points downloads at the local server.
            System.setProperty("bg.download.base", server.getBase());
            RecyclerView list = (RecyclerView) open(BgResType.AUTUMN).findViewById(R.id.bg_inside_list);
            File dir = BgImageManagernewList.getInstance(activity).getDir("autumn");
            // Sorted, because File.list gives no order.
            assertEquals(Arrays.asList("autumn_1.png", "autumn_2.png", "autumn_3.png"), sorted(dir.list()));
            assertEquals(3, list.getAdapter().getItemCount());
            tap(list, 0);
            assertEquals(48, picked.get(0).getLocalImageBitmap().getWidth());

            // A second bar on the same theme finds three items, while the server's count stays at
            // one download, so the images were listed from storage.
            BgListViewBar_inside again = new BgListViewBar_inside(activity);
            again.setBgResourcesManager(BgImageManagernewList.getInstance(activity), BgResType.AUTUMN, "Autumn");
            assertEquals(3, ((RecyclerView) again.findViewById(R.id.bg_inside_list)).getAdapter().getItemCount());
            assertEquals(1, server.served.get());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFailedDownloadLeavesNothingInStorageAndTheNextOpenTriesAgain() throws Exception {
        BgPackServer server = BgPackServer.start(0);
        String base = server.getBase();
        // Stopping the server at once leaves an address that nothing answers, so the download
        // fails.
        server.stop();
        System.setProperty("bg.download.base", base);
        BgListViewBar_inside bar = open(BgResType.XMAS);
        // On failure the list gets no adapter, no theme directory is left behind, and the loading
        // view is hidden.
        assertNull(((RecyclerView) bar.findViewById(R.id.bg_inside_list)).getAdapter());
        File dir = BgImageManagernewList.getInstance(activity).getDir("xmas");
        assertEquals(false, dir.exists());
        assertEquals(View.GONE, bar.findViewById(R.id.bg_inside_loading).getVisibility());

        server = BgPackServer.start(0);
        try {
            System.setProperty("bg.download.base", server.getBase());
            open(BgResType.XMAS);
            // With a live server, opening again downloads the three images.
            assertEquals(3, dir.list().length);
        } finally {
            server.stop();
        }
    }

    /** A second-level bar on type, once its list has come (or failed). */
    private BgListViewBar_inside open(BgResType type) {
        final BgListViewBar_inside bar = new BgListViewBar_inside(activity);
        bar.setSelectedListener(new BgListViewBar_inside.SelectedListener() {
            @Override
            public void onSelected(WBRes res, int pos) {
                picked.add((BgImageRes) res);
            }
        });
        bar.setBgResourcesManager(BgImageManagernewList.getInstance(activity), type, type.name());
        activity.setContentView(bar);
        View loading = bar.findViewById(R.id.bg_inside_loading);
        // Waits while the loading view is visible, at most 3000 rounds of 25 ms (about 75 s),
        // idling the main looper each round so posted results can arrive.
        for (int i = 0; i < 3000 && loading.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // One more idle runs work posted after the loading view was hidden.
        shadowOf(Looper.getMainLooper()).idle();
        return bar;
    }

    private static void tap(RecyclerView list, int pos) {
        // Scrolling and idling let the RecyclerView bind a holder at pos, which
        // findViewHolderForAdapterPosition needs.
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    private static void assertNear(int expected, int actual) {
        // Allows 4 per colour channel and ignores alpha.
        assertEquals(Color.red(expected), Color.red(actual), 4);
        assertEquals(Color.green(expected), Color.green(actual), 4);
        assertEquals(Color.blue(expected), Color.blue(actual), 4);
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static List<String> sorted(String[] names) {
        // Sorts the array in place and returns a list view of it.
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
