/*
 * Checks that tapping a ratio in ScaleLayout hands the listener the item's position and ScaleRes.
 * The adapter's selection must move only when the listener returns true. Item 1 is the 4:5 ratio,
 * and the selection starts at 0.
 */
package mobi.alriro.soldenor.widget.scale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nocrop.photoeditor.squarequick.R;

@RunWith(RobolectricTestRunner.class)
public class ScaleLayoutTest {

    @Test
    public void ratioTapCallsTheListenerAndMovesTheSelectionOnlyWhenItReturnsTrue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScaleLayout layout = new ScaleLayout(activity.getApplicationContext(), 0, false);
        final List<String> taps = new ArrayList<>();
        // A one-element array lets the anonymous listener read a value that the test changes
        // between taps.
        final boolean[] accept = {false};
        layout.setClick(new ScaleEditAdapter.OnItemClickListener() {
            @Override
            public boolean onClick(ScaleRes res, int position) {
                taps.add(position + "=" + res.getW() + ":" + res.getH());
                return accept[0];
            }
        });
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rec = (RecyclerView) layout.findViewById(R.id.recycler_view);

        // The listener returns false here, so the selection must stay at 0; both taps still reach
        // it, as the two equal entries show.
        rec.getChildAt(1).performClick();
        assertEquals(0, layout.adapter.getSelectPos());
        accept[0] = true;
        rec.getChildAt(1).performClick();
        assertEquals(1, layout.adapter.getSelectPos());
        assertEquals(Arrays.asList("1=4:5", "1=4:5"), taps);
    }
}
