/*
 * Opens AddFontActivity and checks that its list shows one row per font known to FontManager. It
 * then taps the third row and checks that the activity finishes with RESULT_OK and the tapped
 * position in the "num" extra.
 */
package mobi.alriro.soldenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.alriro.lib.instatextview.resource.manager.FontManager;

@RunWith(RobolectricTestRunner.class)
public class AddFontActivityTest {

    @Test
    public void listsTheFontsAndReturnsTheTappedFontsNumber() {
        AddFontActivity activity = Robolectric.buildActivity(AddFontActivity.class).setup().get();
        // The list is the first child of the content frame, which means the activity's content
        // view is the ListView itself.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(FontManager.getCount(), list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(2), 2, 2);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned number equals the tapped position, 2.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("num", -1));
        assertTrue(activity.isFinishing());
    }
}
