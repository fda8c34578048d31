/*
 * Drives StickerListActivity in Robolectric: the pack's four stickers in the grid, the bottom
 * panel that a tap opens and next and previous step through, the storage permission request with
 * code 11 and what a denial does, the favourite toggle backed by FavoriteDbHelper, saving and
 * sharing in an app-named folder on external storage, the menu behind the back button, the store
 * web page used when rating has no store app, and the ad containers. Helpers read state through
 * shadows: drawable resource ids, the custom toast's text and the latest broadcast.
 */
package alletro.IslamicNewYearGreetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import alletro.IslamicNewYearGreetings.database.FavoriteDbHelper;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerListActivityTest {

    /**
     * The two storage permissions, granted or withheld per test.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Path of the first sticker in the grid, an asset path after the ///android_asset prefix.
     */
    private static final String PATH0 = "///android_asset/stickers/eidmubarak/01.png";

    @Before
    public void forgetProviderRoots() throws Exception {
        // Share tests write through the FileProvider, so roots cached for an earlier test's
        // storage are dropped first.
        FileProviderRoots.forget();
    }

    /**
     * With granted false the permissions stay withheld, which the permission tests need; granting
     * happens before the activity is built.
     */
    private StickerListActivity start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE);
        }
        StickerListActivity activity = Robolectric.buildActivity(StickerListActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Position doubles as the item id; no child view is passed.
     */
    private static void tap(StickerListActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gridCategoryItems);
        grid.performItemClick(null, position, position);
    }

    /**
     * Idles after the click so work it posts to the main looper is finished before checks.
     */
    private static void click(StickerListActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the resource id the button's current drawable was created from, so icons are
     * compared by id.
     */
    private static int imageOf(StickerListActivity activity, int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String toastText() {
        // Toasts here use a custom view, so the text is read from its toastMessage view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString();
    }

    /**
     * Folder named by app_name on external storage, where downloads and the hidden share file are
     * written.
     */
    private static File appFolder(StickerListActivity activity) {
        return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
    }

    @Test
    public void gridOpensStickerInPanelAndStepsThroughIt() {
        StickerListActivity activity = start(true);
        GridView grid = (GridView) activity.findViewById(R.id.gridCategoryItems);
        // The pack folder holds four stickers, indices 0 to 3.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(PATH0, grid.getAdapter().getItem(0));
        View panel = activity.findViewById(R.id.rltBottomView);
        // The panel stays hidden until a sticker is tapped.
        assertEquals(View.GONE, panel.getVisibility());

        tap(activity, 0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0, activity.position);
        // At index 0 there is no previous sticker, so previous is disabled and shows the blank
        // icon.
        assertFalse(activity.findViewById(R.id.imgbtnPrev).isEnabled());
        assertEquals(R.drawable.ic_blank, imageOf(activity, R.id.imgbtnPrev));
        assertEquals(R.drawable.ic_next, imageOf(activity, R.id.imgbtnNext));

        // Five presses from index 0 would run past the end; the position must stop at 3, the last
        // index.
        for (int i = 0; i < 5; i++) {
            click(activity, R.id.imgbtnNext);
        }
        assertEquals(3, activity.position);
        // At the last index next is disabled and blank, and previous shows its arrow.
        assertFalse(activity.findViewById(R.id.imgbtnNext).isEnabled());
        assertEquals(R.drawable.ic_blank, imageOf(activity, R.id.imgbtnNext));
        assertEquals(R.drawable.ic_pre, imageOf(activity, R.id.imgbtnPrev));

        // One step back from 3 gives 2, which enables next again.
        click(activity, R.id.imgbtnPrev);
        assertEquals(2, activity.position);
        assertTrue(activity.findViewById(R.id.imgbtnNext).isEnabled());

        // Clicking the panel itself hides it again.
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void tapWithoutPermissionAsksForItAndKeepsPanelClosed() {
        StickerListActivity activity = start(false);
        // Whatever request, if any, is recorded before the tap, so the tap's own request can be
        // told apart.
        Object before = shadowOf(activity).getLastRequestedPermission();
        tap(activity, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.rltBottomView).getVisibility());
        assertNotSame(before, shadowOf(activity).getLastRequestedPermission());
        // Code 11 is the request code the result tests below pass back.
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void denialWithRationaleShowsDialogWhoseNoAsksAgain() {
        StickerListActivity activity = start(false);
        // With rationale wanted for READ, a denial is expected to explain itself in a dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        // -1 is PackageManager.PERMISSION_DENIED; the 0 values further down are
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(11, new String[]{READ, WRITE}, new int[]{-1, -1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Denide permissions ?", shadowOf(dialog).getTitle().toString());

        Object before = shadowOf(activity).getLastRequestedPermission();
        // The positive button asks for the permissions again with code 11.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotSame(before, shadowOf(activity).getLastRequestedPermission());
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void denialWithoutRationaleShowsNoDialogAndGrantLoadsFavourites() {
        StickerListActivity activity = start(false);
        activity.onRequestPermissionsResult(11, new String[]{READ, WRITE}, new int[]{-1, -1});
        // Without rationale a denial shows no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Stored before the grant, so the grant result must load it from the table into favorites.
        new FavoriteDbHelper(activity).addFavorite(PATH0);
        activity.onRequestPermissionsResult(11, new String[]{READ, WRITE}, new int[]{0, 0});
        assertTrue(activity.favorites.contains(PATH0));
    }

    @Test
    public void favouriteButtonTogglesTableIconAndToast() {
        StickerListActivity activity = start(true);
        tap(activity, 0);
        // PATH0 is not in the table yet, so the unselected icon shows.
        assertEquals(R.drawable.ic_favorites, imageOf(activity, R.id.imgbtnFavorite));

        // The first press adds PATH0, selects the icon and shows the added message.
        click(activity, R.id.imgbtnFavorite);
        assertTrue(new FavoriteDbHelper(activity).getFavorites().contains(PATH0));
        assertEquals(R.drawable.ic_favorites_sel, imageOf(activity, R.id.imgbtnFavorite));
        assertEquals(activity.getString(R.string.add_to_foverite), toastText());

        // The second press removes the only row, leaving the table empty and the icon unselected.
        click(activity, R.id.imgbtnFavorite);
        assertTrue(new FavoriteDbHelper(activity).getFavorites().isEmpty());
        assertEquals(R.drawable.ic_favorites, imageOf(activity, R.id.imgbtnFavorite));
        assertEquals(activity.getString(R.string.remove_to_foverite), toastText());
    }

    @Test
    public void downloadSavesStickerAndAnnouncesItsFile() {
        StickerListActivity activity = start(true);
        // Sticker 1 is shown in the panel, which the download button saves.
        tap(activity, 1);
        click(activity, R.id.imgbtnDownload);

        File[] saved = appFolder(activity).listFiles();
        assertEquals(1, saved.length);
        // The name is digits then image.png, for example 1234image.png; only the pattern is
        // checked.
        assertTrue(saved[0].getName().matches("\\d+image\\.png"));
        assertTrue(saved[0].length() > 0);
        Intent scan = lastBroadcast();
        // The same action as Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pointing at the saved file.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals(activity.getString(R.string.save_image), toastText());
    }

    @Test
    public void downloadShowsErrorToastWhenFolderCannotBeMade() throws Exception {
        StickerListActivity activity = start(true);
        // A plain file takes the folder's name, so the folder cannot be created.
        File blocker = appFolder(activity);
        assertTrue(blocker.createNewFile());
        tap(activity, 0);
        click(activity, R.id.imgbtnDownload);

        // Still a file, so the download did not replace it.
        assertTrue(blocker.isFile());
        assertEquals(activity.getString(R.string.not_save_image), toastText());
        // A failed save sends no scan broadcast at all.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void shareWritesHiddenFileAndStartsChooserWithItsUri() {
        StickerListActivity activity = start(true);
        tap(activity, 2);
        click(activity, R.id.imgbtnShare);

        // The shared image is written as the dot-named .share.png in the app folder.
        assertTrue(new File(appFolder(activity), ".share.png").isFile());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI comes from the app's FileProvider authority and ends with the hidden file's
        // name.
        assertEquals("alletro.IslamicNewYearGreetings.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/.share.png"));
        // The text sent with the image is the store page for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=alletro.IslamicNewYearGreetings",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backButtonTogglesMenuWhoseItemsStartTheirIntents() {
        StickerListActivity activity = start(true);
        // Back opens the menu and shows its animation layout; a second press closes it.
        click(activity, R.id.imgbtnBack);
        assertTrue(activity.isMenuOpen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Animation_Layout).getVisibility());
        click(activity, R.id.imgbtnBack);
        assertFalse(activity.isMenuOpen);

        // Each menu item starts its own intent: home screen, mail through the Gmail package, a
        // text/plain share chooser, the store app for rating and the developer's store page.
        click(activity, R.id.llHome);
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.llContact);
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, contact.getAction());
        assertEquals("com.google.android.gm", contact.getPackage());
        click(activity, R.id.llShare);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("text/plain", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        click(activity, R.id.llRate);
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        click(activity, R.id.llMoreApp);
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().contains("/developer?id="));
    }

    @Test
    public void rateFallsBackToStoreWebPageWithoutStoreApp() {
        StickerListActivity activity = start(true);
        // Registers only an https browser and turns on activity checking, so the market intent
        // cannot resolve and rating falls back to the store web page.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        click(activity, R.id.llRate);
        Uri page = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("https://play.google.com/store/apps/details?id=alletro.IslamicNewYearGreetings", page.toString());
    }

    @Test
    public void adsFillBannerAndNativeBannerContainers() {
        StickerListActivity activity = start(true);
        LinearLayout banner = (LinearLayout) activity.findViewById(R.id.banner_container);
        // The banner container's first child is the ad view added at start.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        RelativeLayout nativeContainer = (RelativeLayout) activity.findViewById(R.id.native_banner_ad_container);
        // The native container holds one inflated layout, which contains the ad choices container.
        assertEquals(1, nativeContainer.getChildCount());
        assertNotNull(nativeContainer.getChildAt(0).findViewById(R.id.ad_choices_container));
    }

    /**
     * The newest broadcast sent by the application.
     */
    private static Intent lastBroadcast() {
        List<Intent> intents = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return intents.get(intents.size() - 1);
    }
}
