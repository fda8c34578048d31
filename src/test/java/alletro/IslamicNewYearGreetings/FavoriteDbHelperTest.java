/*
 * Checks in Robolectric that FavoriteDbHelper.removeFavorite deletes every row with a path at
 * once, keeps other paths, and reports whether anything was deleted.
 */
package alletro.IslamicNewYearGreetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alletro.IslamicNewYearGreetings.database.FavoriteDbHelper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDbHelperTest {

    @Test
    public void removeFavoriteDeletesEveryRowWithThePathAndKeepsTheRest() {
        FavoriteDbHelper helper = new FavoriteDbHelper(RuntimeEnvironment.getApplication());
        helper.addFavorite("a");
        helper.addFavorite("b");
        // A second row for the same path, so one removal must clear both rows.
        helper.addFavorite("a");

        assertTrue(helper.removeFavorite("a"));
        assertEquals(Arrays.asList("b"), helper.getFavorites());
        // Nothing with this path is left, so removal reports false and the table stays unchanged.
        assertFalse(helper.removeFavorite("a"));
        assertEquals(Arrays.asList("b"), helper.getFavorites());
    }
}
