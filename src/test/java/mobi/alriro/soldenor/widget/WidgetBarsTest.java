/*
 * Three Robolectric tests of editing bars, each built in code inside a plain set-up Activity. The
 * collage bottom bar becomes the activity's content, and the main looper is idled so its
 * RecyclerView has item views; taps on two of them must reach the RecyInterface with their
 * position and label. Every SquareToolBar button must call only the listener given through its own
 * setter. A FilterBarView made with just a context must list as many items as the filter manager
 * counts.
 */
package mobi.alriro.soldenor.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.soldenor.interfaces.RecyInterface;
import mobi.alriro.soldenor.resource.manager.FilterArtManager;
import mobi.alriro.soldenor.widget.adjust.FilterBarView;
import nocrop.photoeditor.squarequick.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetBarsTest {

    @Test
    public void collageBottomBarListsItsItemsAndATapReachesRecyInterfaceWithItsLabel() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Collects "position:label" for each tap in click order; the whole list is compared below,
        // so a missing, extra or reordered tap fails.
        final List<String> taps = new ArrayList<>();
        BottomBarViewNew bar = new BottomBarViewNew(activity, new RecyInterface() {
            @Override
            public void onItemClick(View v, int pos) {
                // Read the label as TemplateCollageActivity.onItemClick does: the first TextView child.
                ViewGroup item = (ViewGroup) v;
                // The break keeps only the first TextView, so an item holding several adds one
                // entry; an item view that is not a ViewGroup fails the cast and the test.
                for (int j = 0; j < item.getChildCount(); j++) {
                    if (item.getChildAt(j) instanceof TextView) {
                        taps.add(pos + ":" + ((TextView) item.getChildAt(j)).getText());
                        break;
                    }
                }
            }

            @Override
            public void onItemLongClick(View v, int pos) {
            }
        }, true, new BottomBarViewNew.CheckStringvalue() {
            @Override
            public void addvalue() {
                BottomBarViewNew.initLanguage(activity);
            }
        });
        activity.setContentView(bar);
        // Runs the queued main-thread work, layout included, so the RecyclerView has created its
        // item views before getChildAt is used.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rec = (RecyclerView) bar.findViewById(R.id.myrec);
        assertEquals(9, rec.getAdapter().getItemCount());
        // getChildAt counts on-screen children; nothing has scrolled, so children 0 and 2 are
        // adapter positions 0 and 2, as the expected strings say.
        rec.getChildAt(0).performClick();
        rec.getChildAt(2).performClick();
        assertEquals(Arrays.asList("0:" + BottomBarViewNew.Ratio, "2:" + BottomBarViewNew.Background), taps);
        // Pins the constant itself, so the first tap is checked against the text "Ratio", as in
        // "0:Ratio", and not only against whatever the constant holds.
        assertEquals("Ratio", BottomBarViewNew.Ratio);
    }

    @Test
    public void squareToolBarButtonsReachTheListenerSetForThem() {
        SquareToolBar bar = new SquareToolBar(Robolectric.buildActivity(Activity.class).setup().get());
        final List<Integer> hits = new ArrayList<>();
        // Eighteen ids, in the order in which the setters below take l[0] to l[17]; a setter wired
        // to the wrong button shows up as a wrong or misplaced id in hits.
        int[] ids = {R.id.btn_diy_sticker, R.id.btn_adjust_filter, R.id.btn_adjust_bg, R.id.btn_adjust_style,
                R.id.btn_adjust_sticker, R.id.btn_adjust_pattern, R.id.btn_adjust_snap, R.id.btn_adjust_text,
                R.id.btn_adjust, R.id.btn_right_adjust_crop, R.id.btn_right_adjust_flip, R.id.btn_right_adjust_mirror,
                R.id.btn_right_adjust_rotate, R.id.btn_adjust_scale, R.id.adjustleaklight, R.id.adjustmirror,
                R.id.adjustblur, R.id.btn_makeup};
        View.OnClickListener[] l = new View.OnClickListener[ids.length];
        for (int i = 0; i < ids.length; i++) {
            final int id = ids[i];
            l[i] = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hits.add(id);
                }
            };
        }
        bar.setDiyStickerButtonClickListener(l[0]);
        bar.setAdjustFilterButtonClickListener(l[1]);
        bar.setadjustBgButtonClickListener(l[2]);
        bar.setAdjustStyleButtonClickListener(l[3]);
        bar.setAdjustStickerButtonClickListener(l[4]);
        bar.setAdjustPatternButtonClickListener(l[5]);
        bar.setAdjustSnapButtonCliclListener(l[6]);
        bar.setAdjustTextButtonClickListener(l[7]);
        bar.setAdjustadjustButtonCliclListener(l[8]);
        bar.setAdjustCropButtonCliclListener(l[9]);
        bar.setAdjustFlipButtonClickListener(l[10]);
        bar.setAdjustMirrorButtonClickListener(l[11]);
        bar.setAdjustRotateButtonClickListener(l[12]);
        bar.setAdjustScaleButtonClickListener(l[13]);
        bar.setAdjustleaklightButtonClickListener(l[14]);
        bar.setAdjustdomirrorButtonClickListener(l[15]);
        bar.setAdjustblurButtonClickListener(l[16]);
        bar.setMakeupButtonClickListener(l[17]);

        // Each click must add exactly its own id: expected grows by one id per click, so a
        // listener that fires twice, never, or for another button breaks the equality. An id the
        // bar lacks makes findViewById return null and the click throw.
        List<Integer> expected = new ArrayList<>();
        for (int id : ids) {
            bar.findViewById(id).performClick();
            expected.add(id);
        }
        assertEquals(expected, hits);
    }

    @Test
    public void aFilterBarMadeWithoutAPhotoStillListsTheFilters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterBarView bar = new FilterBarView(activity);
        RecyclerView rec = (RecyclerView) bar.findViewById(R.id.recycler_view);
        // The count is read straight after construction, without attaching the bar or idling the
        // looper, so the adapter must already be filled by the constructor.
        assertEquals(FilterArtManager.getSingletManager(activity, false).getCount(), rec.getAdapter().getItemCount());
        bar.dispose();
    }
}
