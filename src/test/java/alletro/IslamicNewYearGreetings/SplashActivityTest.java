/*
 * Checks the splash timing on Robolectric's paused main looper: nothing happens after 1999 ms, and
 * the next millisecond starts StartActivity and finishes the splash.
 */
package alletro.IslamicNewYearGreetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensStartActivityAndFinishesAfter2000Ms() {
        // Only create runs, so the 2000 ms delay must already be posted during create.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // One millisecond short of the delay, so neither the start nor finish may have happened.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // This brings the clock to exactly 2000 ms, which runs the posted task.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
