/*
 * Builds MyAdjustListView inside a bare Activity and checks two things. The first is that its
 * RecyclerView redraws a bean's icon after the bean's changed flag is set and datachange is
 * called. The second is that dispose can run on it and on MyAdjustListViewOnly while their colour
 * panels are still animating out. The main looper is idled by hand after each change, so that
 * layout, binding and animations actually run.
 */
package mobi.alriro.soldenor.Myadjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import beshield.github.com.base_libs.Bean_Myadjust;
import nocrop.photoeditor.squarequick.R;

@RunWith(RobolectricTestRunner.class)
public class MyAdjustListViewTest {

    @Test
    public void aChangedBeanShowsItsChangedIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyAdjustListView view = new MyAdjustListView(activity);
        List<Bean_Myadjust> beans = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Creates five identical beans; the test shows that an unchanged bean draws the last
            // drawable argument and a changed bean draws the second.
            beans.add(new Bean_Myadjust(false, R.drawable.ratio_1_selected, "a" + i, 200, 0, -1, R.drawable.ratio_1_collage));
        }
        // No click listener is passed, so only the list binding is exercised.
        view.setAdapterOnClick(null, beans);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rec = (RecyclerView) view.findViewById(R.id.bg_list_view);
        // Only two of the five beans are laid out as children, so positions 0 and 1 are the only
        // ones icon can read.
        assertEquals(2, rec.getChildCount());
        assertEquals(R.drawable.ratio_1_collage, icon(rec, 1));

        // Setting haschange on bean 1 and calling datachange must rebind that bean to the selected
        // drawable, while bean 0 keeps the plain one.
        beans.get(1).setHaschange(true);
        view.datachange();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ratio_1_selected, icon(rec, 1));
        assertEquals(R.drawable.ratio_1_collage, icon(rec, 0));
    }

    @Test
    public void disposingWhileTheColourPanelSlidesOutIsSafe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyAdjustListView view = new MyAdjustListView(activity);
        MyAdjustListViewOnly only = new MyAdjustListViewOnly(activity);
        LinearLayout both = new LinearLayout(activity);
        both.addView(view);
        both.addView(only);
        activity.setContentView(both);
        view.showchoosecolor();
        view.hidechoosecolor();
        // Dispose is called right after hide, while the slide-out started by hidechoosecolor is
        // still pending.
        view.dispose();
        only.showchoosecolor();
        only.hidechoosecolor();
        only.dispose();
        // Idling 300 ms lets the pending slide-out animations finish after dispose; the test
        // passes only if this throws nothing and neither view reports its colour chooser as shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(view.ischooseColor() || only.ischooseColor());
    }

    /**
     * Reads the resource id that the adjustsrc background was created from; this throws a
     * NullPointerException if the position has no bound holder.
     */
    private static int icon(RecyclerView rec, int pos) {
        View item = rec.findViewHolderForAdapterPosition(pos).itemView;
        return shadowOf(item.findViewById(R.id.adjustsrc).getBackground()).getCreatedFromResId();
    }
}
