/*
 * Checks, on Robolectric's paused main looper, that ParticleLayout's emoji view is still INVISIBLE
 * 3.4 s after construction and is VISIBLE by 3.5 s. The change therefore comes from a delayed task
 * on the main looper.
 */
package mobi.alriro.lghparticleview.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import mobi.alriro.lghparticleview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ParticleLayoutTest {

    @Test
    public void emojiAppearsThreeAndAHalfSecondsAfterTheLayoutIsBuilt() {
        ParticleLayout layout = new ParticleLayout(RuntimeEnvironment.getApplication());
        View emoji = layout.findViewById(R.id.emoji);
        // idleFor advances the looper's clock and runs only the tasks that fall due within that
        // span. The further 100 ms step brackets the 3500 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertEquals(View.INVISIBLE, emoji.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, emoji.getVisibility());
    }
}
