/*
 * Shows the stickers of one asset folder in a grid, opens a tapped sticker in a bottom panel with
 * previous, next, favorite, save and share actions, and drives a slide-down menu plus Facebook
 * Audience Network banner, native banner and interstitial ads. The listeners share state through
 * fields: stickerPaths and position pick the open sticker, favorites mirrors FavoriteDbHelper, and
 * isShare tells saveSticker whether a write is a share or a save. Storage permissions gate both
 * loading favorites and opening a sticker. An interstitial is requested after sticker taps,
 * favorite toggles, saves, shares, opening favorites and app sharing, and is shown as soon as it
 * loads.
 */
package alletro.IslamicNewYearGreetings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import alletro.IslamicNewYearGreetings.adapter.StickerItemAdapter;
import alletro.IslamicNewYearGreetings.database.FavoriteDbHelper;
import alletro.IslamicNewYearGreetings.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerListActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * The tag is StartActivity's simple name, so log lines from this activity appear under that
     * name.
     */
    private final String TAG = StartActivity.class.getSimpleName();
    Context context;
    RelativeLayout actionLayout;
    RelativeLayout bottomView;
    RelativeLayout openStickerLayout;
    ImageButton nextButton;
    ImageButton prevButton;
    /**
     * Set by the share listener just before saveSticker; saveSticker reads it to pick the fixed
     * share file name and skip toasts, then sets it back to false.
     */
    boolean isShare = false;
    /**
     * Index into stickerPaths of the sticker in the panel; a grid tap sets it, and previous and
     * next keep it between 0 and size - 1.
     */
    int position = 0;
    /**
     * Last IOException caught while writing in saveSticker; it is only printed.
     */
    private IOException saveError;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout nativeBannerAdLayout;
    LinearLayout menuLayout;
    /**
     * Content URI of the file saveSticker last wrote; the share listener clears it first so it can
     * tell whether this save reached that point.
     */
    Uri imageUri;
    AssetManager assetManager;
    /**
     * Entries look like "///android_asset/stickers/<category>/<name>"; these same strings are the
     * keys stored in favorites and in the database.
     */
    ArrayList<String> stickerPaths;
    String category = "";
    FavoriteDbHelper favoriteDbHelper;
    /**
     * Set true by openMenu and false at the start of closeMenu, before the closing animation has
     * finished.
     */
    boolean isMenuOpen = false;
    /**
     * Stays null until storage permissions are granted, then is reloaded from the database on
     * every resume.
     */
    ArrayList<String> favorites;
    GridView gridView;
    ImageView openImage;
    ImageButton backButton;
    ImageButton favoriteButton;
    ImageButton gotoFavoriteButton;

    /**
     * Grid tap handler: opens the tapped sticker in the bottom panel when storage permissions are
     * granted, or asks for them otherwise.
     */
    class StickerClickListener implements AdapterView.OnItemClickListener {
        StickerClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            StickerListActivity.this.loadInterstitialAd();
            if (StickerListActivity.this.isMenuOpen) {
                StickerListActivity.this.closeMenu();
            }
            // Without permission the panel stays closed and position keeps its old value, yet the
            // tracking and nav-button refresh below still run against that old position.
            if (StickerListActivity.this.hasStoragePermissions()) {
                StickerListActivity.this.bottomView.setVisibility(View.VISIBLE);
                Animation loadAnimation = AnimationUtils.loadAnimation(StickerListActivity.this.context, R.anim.bottom_up);
                // 500 ms replaces whatever duration the bottom_up resource sets.
                loadAnimation.setDuration(500);
                StickerListActivity.this.bottomView.setAnimation(loadAnimation);
                StickerListActivity.this.bottomView.animate();
                loadAnimation.start();
                // Position is stored before openSticker so the later previous, next, favorite,
                // save and share actions all act on this sticker.
                StickerListActivity.this.position = i;
                StickerListActivity.this.openSticker(StickerListActivity.this.stickerPaths.get(StickerListActivity.this.position));
            } else {
                StickerListActivity.this.requestStoragePermissions();
            }
            AppUtils.trackAction(StickerListActivity.this.context);
            StickerListActivity.this.checkActionCount();
            StickerListActivity.this.updateNavButtons();
        }
    }

    class BottomViewClickListener implements View.OnClickListener {
        BottomViewClickListener() {
        }

        @Override
        public void onClick(View view) {
            StickerListActivity.this.bottomView.setVisibility(View.GONE);
        }
    }

    class OpenStickerClickListener implements View.OnClickListener {
        OpenStickerClickListener() {
        }

        @Override
        public void onClick(View view) {
        }
    }

    class ActionLayoutClickListener implements View.OnClickListener {
        ActionLayoutClickListener() {
        }

        @Override
        public void onClick(View view) {
        }
    }

    class PrevClickListener implements View.OnClickListener {
        PrevClickListener() {
        }

        @Override
        public void onClick(View view) {
            // On the first sticker nothing moves; only the action tracking and button refresh run.
            if (StickerListActivity.this.position > 0) {
                StickerListActivity.this.position = StickerListActivity.this.position - 1;
                StickerListActivity.this.openSticker(StickerListActivity.this.stickerPaths.get(StickerListActivity.this.position));
            }
            AppUtils.trackAction(StickerListActivity.this.context);
            StickerListActivity.this.checkActionCount();
            StickerListActivity.this.updateNavButtons();
        }
    }

    class NextClickListener implements View.OnClickListener {
        NextClickListener() {
        }

        @Override
        public void onClick(View view) {
            // With 5 stickers the last index is 4, so at position 4 nothing moves. With an empty
            // list size() - 1 is -1 and the check fails even at position 0.
            if (StickerListActivity.this.position < StickerListActivity.this.stickerPaths.size() - 1) {
                StickerListActivity.this.position = StickerListActivity.this.position + 1;
                StickerListActivity.this.openSticker(StickerListActivity.this.stickerPaths.get(StickerListActivity.this.position));
            }
            AppUtils.trackAction(StickerListActivity.this.context);
            StickerListActivity.this.checkActionCount();
            StickerListActivity.this.updateNavButtons();
        }
    }

    class FavoriteClickListener implements View.OnClickListener {
        FavoriteClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Toggles membership in the in-memory list and the database together, because
            // updateFavoriteIcon reads only the list and must match what is stored.
            if (StickerListActivity.this.favorites.contains(StickerListActivity.this.stickerPaths.get(StickerListActivity.this.position))) {
                StickerListActivity.this.favorites.remove(StickerListActivity.this.stickerPaths.get(StickerListActivity.this.position));
                StickerListActivity.this.favoriteDbHelper.removeFavorite(StickerListActivity.this.stickerPaths.get(StickerListActivity.this.position));
                AppUtils.showSuccessToast(StickerListActivity.this.context, StickerListActivity.this.getResources().getString(R.string.remove_to_foverite));
            } else {
                StickerListActivity.this.favoriteDbHelper.addFavorite(StickerListActivity.this.stickerPaths.get(StickerListActivity.this.position));
                StickerListActivity.this.favorites.add(StickerListActivity.this.stickerPaths.get(StickerListActivity.this.position));
                AppUtils.showSuccessToast(StickerListActivity.this.context, StickerListActivity.this.getResources().getString(R.string.add_to_foverite));
            }
            StickerListActivity.this.updateFavoriteIcon(StickerListActivity.this.stickerPaths.get(StickerListActivity.this.position));
            StickerListActivity.this.loadInterstitialAd();
        }
    }

    class DownloadClickListener implements View.OnClickListener {
        DownloadClickListener() {
        }

        @Override
        public void onClick(View view) {
            // isShare is false here, so saveSticker writes a timestamped file and shows a toast.
            try {
                StickerListActivity.this.saveSticker(StickerListActivity.this.stickerPaths.get(StickerListActivity.this.position));
            } catch (IOException e) {
                e.printStackTrace();
            }
            StickerListActivity.this.loadInterstitialAd();
        }
    }

    class ShareClickListener implements View.OnClickListener {
        ShareClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Must be set before saveSticker, which reads it to choose the share file name and
            // skip toasts, and resets it afterwards.
            StickerListActivity.this.isShare = true;
            StickerListActivity.this.imageUri = null;
            try {
                StickerListActivity.this.saveSticker(StickerListActivity.this.stickerPaths.get(StickerListActivity.this.position));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Shares imageUri as set by the save above, and nothing when that save did not reach
            // the point of setting it.
            if (StickerListActivity.this.imageUri != null) {
                AppUtils.shareImage(StickerListActivity.this.context, StickerListActivity.this.imageUri);
            }
            StickerListActivity.this.loadInterstitialAd();
        }
    }

    class GotoFavoriteClickListener implements View.OnClickListener {
        GotoFavoriteClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (StickerListActivity.this.isMenuOpen) {
                StickerListActivity.this.closeMenu();
            }
            StickerListActivity.this.startActivity(new Intent(StickerListActivity.this.context, FouriteActivity.class));
            StickerListActivity.this.loadInterstitialAd();
        }
    }

    class ContactClickListener implements View.OnClickListener {
        ContactClickListener() {
        }

        @Override
        public void onClick(View view) {
            StickerListActivity.this.closeMenu();
            StickerListActivity.this.contactUs();
        }
    }

    class ShareAppClickListener implements View.OnClickListener {
        ShareAppClickListener() {
        }

        @Override
        public void onClick(View view) {
            StickerListActivity.this.closeMenu();
            StickerListActivity.this.shareApp();
        }
    }

    class RateClickListener implements View.OnClickListener {
        RateClickListener() {
        }

        @Override
        public void onClick(View view) {
            StickerListActivity.this.closeMenu();
            String packageName = StickerListActivity.this.getPackageName();
            // The market: URI opens the store app; when no activity handles it, the web page for
            // the same package opens instead.
            try {
                StickerListActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                StickerListActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    class MoreAppsClickListener implements View.OnClickListener {
        MoreAppsClickListener() {
        }

        @Override
        public void onClick(View view) {
            StickerListActivity.this.closeMenu();
            StickerListActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps")));
        }
    }

    /**
     * Shows each interstitial as soon as it loads and reports load failures to the user.
     */
    class InterstitialListener implements InterstitialAdListener {
        InterstitialListener() {
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Shows the ad held in the field, which is the one created by the most recent
            // loadInterstitialAd call.
            StickerListActivity.this.interstitialAd.show();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Load failures reach the user as a long toast with the SDK's message.
            Toast.makeText(StickerListActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
        }
    }

    class NativeBannerListener implements NativeAdListener {
        NativeBannerListener() {
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e(StickerListActivity.this.TAG, "Native ad failed to load: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.d(StickerListActivity.this.TAG, "Native ad is loaded and ready to be displayed!");
            // Callbacks are acted on only for the ad currently held in the field; any other ad is
            // ignored.
            if (StickerListActivity.this.nativeBannerAd == null) {
                return;
            }
            if (StickerListActivity.this.nativeBannerAd == ad) {
                StickerListActivity.this.inflateNativeBannerAd(StickerListActivity.this.nativeBannerAd);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.d(StickerListActivity.this.TAG, "Native ad clicked!");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.d(StickerListActivity.this.TAG, "Native ad impression logged!");
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            Log.e(StickerListActivity.this.TAG, "Native ad finished downloading all assets.");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sticker_list_activity);
        // Ads are requested before the views are looked up; they only need this activity and the
        // inflated layout.
        loadBannerAd();
        loadNativeBannerAd();
        this.favoriteDbHelper = new FavoriteDbHelper(this);
        // Favorites are loaded only with permission; otherwise the request is made and the
        // permission result handler loads them on grant.
        if (hasStoragePermissions()) {
            this.favorites = this.favoriteDbHelper.getFavorites();
        } else {
            requestStoragePermissions();
        }
        // Must precede initViews, initGrid and initListeners, which hand this field to dialogs,
        // Glide and the adapter.
        this.context = this;
        initViews();
        // The folder is fixed here; loadStickers and StickerItemAdapter both depend on category,
        // and loadStickers builds each path from it rather than from its argument.
        this.category = "eidmubarak";
        loadStickers("stickers/" + this.category);
        initGrid();
        initListeners();
    }

    private void inflateNativeBannerAd(NativeBannerAd nativeAd) {
        // Unregistering first detaches the ad from any views it was bound to before it is
        // registered on the new layout.
        nativeAd.unregisterView();
        this.nativeBannerAdContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        this.nativeBannerAdLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad_layout, this.nativeBannerAdContainer, false);
        this.nativeBannerAdContainer.addView(this.nativeBannerAdLayout);
        ((RelativeLayout) this.nativeBannerAdLayout.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(this, nativeAd, true), 0);
        TextView nativeAdTitle = (TextView) this.nativeBannerAdLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) this.nativeBannerAdLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) this.nativeBannerAdLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView adIconView = (AdIconView) this.nativeBannerAdLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) this.nativeBannerAdLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space, so the layout does not shift.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and call-to-action button are clickable; the icon view is passed
        // separately as the ad's icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(this.nativeBannerAdLayout, adIconView, clickableViews);
    }

    private void showPermissionDialog(String str, DialogInterface.OnClickListener onClickListener) {
        // "NO" is the positive button and runs the given listener, which asks again; "YES" accepts
        // the denial and just closes the dialog.
        new AlertDialog.Builder(this.context).setTitle("Denide permissions ?").setMessage(str).setPositiveButton("NO", onClickListener).setNegativeButton("YES", null).create().show();
    }

    /**
     * Returns false only when the asset listing throws; an empty listing still gives true with an
     * empty list. For category "eidmubarak" and an asset "a.png" the stored path is
     * "///android_asset/stickers/eidmubarak/a.png".
     */
    private boolean loadStickers(String folder) {
        this.stickerPaths = new ArrayList<>();
        try {
            String[] list = getAssets().list(folder);
            if (list.length > 0) {
                for (String name : list) {
                    // The path is built from category, not from folder. The two must name the same
                    // folder.
                    this.stickerPaths.add("///android_asset/stickers/" + this.category + "/" + name);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Reads the action counters; the values are not used here.
    private void checkActionCount() {
        AppUtils.actionCount.intValue();
        AppUtils.actionCount.intValue();
        AppUtils.actionThreshold.intValue();
    }

    /**
     * True only when both READ and WRITE external storage are granted.
     */
    private boolean hasStoragePermissions() {
        boolean readGranted = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        boolean writeGranted = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (readGranted && writeGranted) {
            return true;
        }
        return false;
    }

    private void requestStoragePermissions() {
        // Request code 11 is what onRequestPermissionsResult handles, and it reads read at index 0
        // and write at index 1, matching this array's order.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 11);
    }

    private void loadBannerAd() {
        // Banner of 50 dp height, with the unit id taken from resources.
        this.adView = new AdView(this, getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.adView);
        this.adView.loadAd();
    }

    private void loadInterstitialAd() {
        // Each call creates and loads a new ad, replacing the field, and its listener shows it
        // once it has loaded.
        this.interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_id));
        this.interstitialAd.setAdListener(new InterstitialListener());
        this.interstitialAd.loadAd();
    }

    private void loadNativeBannerAd() {
        // The listener inflates the ad into the layout once it has loaded.
        this.nativeBannerAd = new NativeBannerAd(this, getString(R.string.native_banner_id));
        this.nativeBannerAd.setAdListener(new NativeBannerListener());
        this.nativeBannerAd.loadAd();
    }

    public void initViews() {
        // Must run after setContentView and before initListeners and initGrid, which use these
        // fields.
        this.gridView = (GridView) findViewById(R.id.gridCategoryItems);
        this.openStickerLayout = (RelativeLayout) findViewById(R.id.rltOpenSticker);
        this.bottomView = (RelativeLayout) findViewById(R.id.rltBottomView);
        this.actionLayout = (RelativeLayout) findViewById(R.id.rltActionLayout);
        this.openImage = (ImageView) findViewById(R.id.imgOpen);
        this.favoriteButton = (ImageButton) findViewById(R.id.imgbtnFavorite);
        this.gotoFavoriteButton = (ImageButton) findViewById(R.id.imgbtnGotoFoverite);
        this.backButton = (ImageButton) findViewById(R.id.imgbtnBack);
        this.menuLayout = (LinearLayout) findViewById(R.id.Animation_Layout);
        this.prevButton = (ImageButton) findViewById(R.id.imgbtnPrev);
        this.nextButton = (ImageButton) findViewById(R.id.imgbtnNext);
    }

    public void initListeners() {
        this.gridView.setOnItemClickListener(new StickerClickListener());
        // The bottom panel gets both a touch and a click listener; onTouch returns false, so the
        // click listener still runs after it.
        this.bottomView.setOnTouchListener(this);
        this.bottomView.setOnClickListener(new BottomViewClickListener());
        this.openStickerLayout.setOnClickListener(new OpenStickerClickListener());
        this.actionLayout.setOnClickListener(new ActionLayoutClickListener());
        findViewById(R.id.imgbtnPrev).setOnClickListener(new PrevClickListener());
        findViewById(R.id.imgbtnNext).setOnClickListener(new NextClickListener());
        findViewById(R.id.imgbtnFavorite).setOnClickListener(new FavoriteClickListener());
        findViewById(R.id.imgbtnDownload).setOnClickListener(new DownloadClickListener());
        findViewById(R.id.imgbtnShare).setOnClickListener(new ShareClickListener());
        this.gotoFavoriteButton.setOnClickListener(new GotoFavoriteClickListener());
        // The back button toggles the menu instead of leaving the screen.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StickerListActivity.this.isMenuOpen) {
                    StickerListActivity.this.closeMenu();
                } else {
                    StickerListActivity.this.openMenu();
                }
            }
        });
        this.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerListActivity.this.closeMenu();
            }
        });
        findViewById(R.id.llHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerListActivity.this.closeMenu();
                startActivity(new Intent(StickerListActivity.this.getApplicationContext(), StartActivity.class));
            }
        });
        findViewById(R.id.llContact).setOnClickListener(new ContactClickListener());
        findViewById(R.id.llShare).setOnClickListener(new ShareAppClickListener());
        findViewById(R.id.llRate).setOnClickListener(new RateClickListener());
        findViewById(R.id.llMoreApp).setOnClickListener(new MoreAppsClickListener());
    }

    public void initGrid() {
        // The adapter gets the same list instance loadStickers filled, so stickers must be loaded
        // before this call.
        this.gridView.setAdapter(new StickerItemAdapter(this.context, this.category, this.stickerPaths));
    }

    @Override
    protected void onDestroy() {
        // Only the banner is destroyed here; the interstitial and native ads are left as they are.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Handles only request code 11. Reading grantResults[1] assumes the result holds both
     * permissions in the order they were requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 11:
                // An empty result means the request was interrupted, and nothing is done.
                if (grantResults.length > 0) {
                    boolean readGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (readGranted && writeGranted) {
                        this.favorites = this.favoriteDbHelper.getFavorites();
                        return;
                    } else if (Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                        showPermissionDialog("Are You sure to denide this permission ?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    StickerListActivity.this.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 11);
                                }
                            }
                        });
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so with permission granted favorites is loaded
        // twice at start, and without it the request is repeated on every resume.
        if (hasStoragePermissions()) {
            this.favorites = this.favoriteDbHelper.getFavorites();
        } else {
            requestStoragePermissions();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on the bottom panel hides it, and any touch on the panel also closes an open
        // menu.
        if (view == this.bottomView) {
            this.bottomView.setVisibility(View.GONE);
        }
        if (this.isMenuOpen) {
            closeMenu();
        }
        return false;
    }

    public void openSticker(String str) {
        // SOURCE keeps the original loaded data in Glide's disk cache.
        Glide.with(this.context).load(str).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.openImage);
        updateFavoriteIcon(str);
    }

    public void updateFavoriteIcon(String str) {
        // Plain string match against the stored paths; favorites must already be loaded, or this
        // call throws.
        if (this.favorites.contains(str)) {
            this.favoriteButton.setImageResource(R.drawable.ic_favorites_sel);
        } else {
            this.favoriteButton.setImageResource(R.drawable.ic_favorites);
        }
    }

    public void saveSticker(String str) throws IOException {
        // Turns the display path into an AssetManager path, for example
        // "///android_asset/stickers/eidmubarak/a.png" into "stickers/eidmubarak/a.png".
        String assetPath = str.replace("///android_asset/", "");
        FileOutputStream fileOutputStream = null;
        Bitmap bitmap;
        try {
            this.assetManager = getAssets();
            InputStream inputStream = this.assetManager.open(assetPath);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        try {
            // Target folder is named after the app_name string under the external storage root; it
            // is created when it does not exist, and the error toast shows only for a save when it
            // cannot be made.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
            if (file.isDirectory() || file.mkdirs()) {
                // A share always writes the same ".share.png", replacing the previous one, while a
                // save uses the current time in milliseconds followed by "image.png", so saves do
                // not overwrite each other.
                String fileName = this.isShare ? ".share.png" : System.currentTimeMillis() + "image.png";
                File imageFile = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + fileName);
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                // Writes the bitmap as JPEG at quality 100 into the file stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                // The authority string has to match the FileProvider declared for this package for
                // the URI to be built.
                this.imageUri = FileProvider.getUriForFile(this, "alletro.IslamicNewYearGreetings.provider", imageFile);
                // Asks the media scanner to index the new file so gallery apps can list it.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile)));
                if (!this.isShare) {
                    AppUtils.showSuccessToast(this.context, getResources().getString(R.string.save_image));
                }
                this.isShare = false;
                // The stream is kept in this variable so it is closed after the try block.
                fileOutputStream = outputStream;
            } else if (!this.isShare) {
                AppUtils.showErrorToast(this.context, getResources().getString(R.string.not_save_image));
            }
            this.isShare = false;
        } catch (IOException e2) {
            this.saveError = e2;
            this.saveError.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        // Closes the written file on the success path.
        if (fileOutputStream != null) {
            fileOutputStream.close();
        }
    }

    public void contactUs() {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/jpeg");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@app.example"});
        intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", "");
        intent.putExtra("android.intent.extra.STREAM", "");
        // Restricted to the Gmail package, with the app name as subject and empty text and stream
        // extras.
        intent.setPackage("com.google.android.gm");
        startActivity(intent);
    }

    public void shareApp() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
        loadInterstitialAd();
    }

    public void updateNavButtons() {
        // With 3 stickers at position 2, previous is enabled and next is disabled and blanked;
        // with a single sticker both are disabled.
        if (this.position == 0) {
            this.prevButton.setEnabled(false);
            this.prevButton.setImageResource(R.drawable.ic_blank);
        } else {
            this.prevButton.setEnabled(true);
            this.prevButton.setImageResource(R.drawable.ic_pre);
        }
        // Uses equality, so only the exact last index disables next.
        if (this.stickerPaths.size() - 1 == this.position) {
            this.nextButton.setEnabled(false);
            this.nextButton.setImageResource(R.drawable.ic_blank);
            return;
        }
        this.nextButton.setEnabled(true);
        this.nextButton.setImageResource(R.drawable.ic_next);
    }

    public void openMenu() {
        this.isMenuOpen = true;
        this.menuLayout.setVisibility(View.VISIBLE);
        // The menu slides down over the screen and is raised above the grid and the bottom panel.
        this.menuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_down));
        this.menuLayout.bringToFront();
    }

    public void closeMenu() {
        // The flag clears at once, while the menu is hidden only when the closing animation ends.
        this.isMenuOpen = false;
        Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_up);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // After hiding the menu, the grid and then the bottom panel are raised again, so
                // the panel ends up above the grid.
                StickerListActivity.this.menuLayout.setVisibility(View.GONE);
                StickerListActivity.this.gridView.bringToFront();
                StickerListActivity.this.bottomView.bringToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        this.menuLayout.startAnimation(loadAnimation);
        this.backButton.setVisibility(View.VISIBLE);
    }
}
