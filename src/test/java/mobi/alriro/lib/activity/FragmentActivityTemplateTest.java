/*
 * Shows FragmentActivityTemplate's process dialog, checks that it is showing and that the user
 * cannot cancel it, then checks that dismissProcessDialog hides that same dialog.
 */
package mobi.alriro.lib.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentActivityTemplateTest {

    @Test
    public void theProcessDialogIsModalUntilDismissed() {
        FragmentActivityTemplate activity = Robolectric.buildActivity(FragmentActivityTemplate.class).setup().get();
        activity.showProcessDialog();
        // Robolectric keeps the most recently shown dialog, and here that is the one
        // showProcessDialog just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        activity.dismissProcessDialog();
        assertFalse(dialog.isShowing());
    }
}
