/*
 * Times the paths by which LaunchActivity opens HomeActivity. With no active network, set before
 * setup so that onCreate already sees it, nothing starts at 1.9 s. By 2.1 s Home has started and
 * the splash is finishing. With the default network, work run without advancing the clock already
 * opens Home, and five more seconds bring no second start.
 */
package soldenor.alriro.mobi.soldenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.hctest.squarequicklitestart.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withoutNetworkTheSplashOpensHomeAfterTwoSeconds() {
        // Built but not yet set up, so the connectivity service can be changed before the activity
        // is created.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class);
        LaunchActivity splash = controller.get();
        shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        controller.setup();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Brings the clock to 2.1 s in all, just past the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNetworkTheAdAnswerOpensHomeOnceAndTheTimerNothingMore() {
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // getNextStartedActivity already removed the first Intent, so null here means nothing else
        // was started during these 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
