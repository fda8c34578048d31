/*
 * Checks that SelectGifActivity shows 14 GIFs in a two-column grid, that tapping one starts
 * ShareActivity with that GIF's drawable id under the Drawable extra, and that the back button
 * finishes the screen.
 */
package alletro.IslamicNewYearGreetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectGifActivityTest {

    @Test
    public void gridTapOpensShareScreenWithThatGifAndBackLeaves() {
        SelectGifActivity activity = Robolectric.buildActivity(SelectGifActivity.class).setup().get();
        // Runs pending main-thread work so the grid's view holders are laid out before they are
        // looked up.
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.mRecycleview);
        assertEquals(14, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Adapter position 3 is expected to carry R.drawable.gif3, as the assertion on the extra
        // below checks.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Zero is the default value, returned when the extra is missing.
        assertEquals(R.drawable.gif3, share.getIntExtra("Drawable", 0));

        activity.findViewById(R.id.ivBack).performClick();
        // isFinishing is true once finish has been called.
        assertTrue(activity.isFinishing());
    }
}
