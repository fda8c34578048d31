/*
 * Follows one favourite from StickerListActivity to FouriteActivity and back. A path is stored
 * directly and a second is added with the favourite button; a tap in the favourites grid removes
 * the second from both grid and table; the sticker screen, resumed, then shows that sticker as not
 * favourite.
 */
package alletro.IslamicNewYearGreetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import alletro.IslamicNewYearGreetings.database.FavoriteDbHelper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FouriteActivityTest {

    private static final String PATH0 = "///android_asset/stickers/eidmubarak/01.png";
    private static final String PATH1 = "///android_asset/stickers/eidmubarak/02.png";

    @Test
    public void tapRemovesFavouriteAndStickerScreenShowsItOnResume() {
        // Granted before the sticker screen is built, so a tap on the grid opens the bottom panel
        // instead of requesting permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ActivityController<StickerListActivity> stickers = Robolectric.buildActivity(StickerListActivity.class).setup();
        StickerListActivity stickerScreen = stickers.get();
        // Stored first, straight through the helper, so the table holds PATH1 before PATH0.
        new FavoriteDbHelper(stickerScreen).addFavorite(PATH1);
        ((GridView) stickerScreen.findViewById(R.id.gridCategoryItems)).performItemClick(null, 0, 0);
        // The panel shows sticker 0, PATH0, so this adds PATH0 as the second row.
        stickerScreen.findViewById(R.id.imgbtnFavorite).performClick();
        stickerScreen.findViewById(R.id.imgbtnGotoFoverite).performClick();
        assertEquals(FouriteActivity.class.getName(), shadowOf(stickerScreen).getNextStartedActivity().getComponent().getClassName());
        // Paused here so that the later resume runs the sticker screen's resume step.
        stickers.pause();

        FouriteActivity favourites = Robolectric.buildActivity(FouriteActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        GridView grid = (GridView) favourites.findViewById(R.id.gridFavorites);
        // Rows come back in insertion order, so position 0 is PATH1 and position 1 is PATH0.
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping position 1 removes PATH0, leaving only PATH1 in the grid and the table.
        grid.performItemClick(null, 1, 1);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(PATH1, grid.getAdapter().getItem(0));
        assertEquals(Arrays.asList(PATH1), new FavoriteDbHelper(favourites).getFavorites());
        // The toast uses a custom view, so its text is read from the toastMessage view.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage);
        assertEquals(favourites.getString(R.string.remove_to_foverite), toast.getText().toString());

        // Resuming after the removal lets the sticker screen see that PATH0 is no longer in the
        // table.
        stickers.resume();
        ((GridView) stickerScreen.findViewById(R.id.gridCategoryItems)).performItemClick(null, 0, 0);
        ImageButton favourite = (ImageButton) stickerScreen.findViewById(R.id.imgbtnFavorite);
        // The unselected icon shows that PATH0 reads as not favourite.
        assertEquals(R.drawable.ic_favorites, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }
}
