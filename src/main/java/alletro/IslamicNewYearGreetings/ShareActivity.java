/*
 * Shows one GIF, chosen by the int "Drawable" extra with gif0 as fallback, and lets the user share
 * it through any app, share it to WhatsApp, or save it to external storage. Both share paths copy
 * the raw resource into sharingGif.gif at the external storage root and pass a FileProvider
 * content URI to a chooser. The save path writes a timestamped copy under IslamicNewYearGIF and
 * asks the media scanner to index it. drawableId, set in onCreate, is the state every action
 * reads. A banner and a native banner ad load on create, and an interstitial is requested after a
 * save or a successful general share.
 */
package alletro.IslamicNewYearGreetings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ShareActivity extends Activity implements View.OnClickListener {

    GifImageView gifView;
    private ImageView backButton;
    private ImageView shareButton;
    private ImageView saveButton;
    private ImageView whatsAppButton;

    /**
     * Raw resource id of the GIF shown and exported; set once in onCreate from the intent.
     */
    private int drawableId;
    private Handler handler;
    private Runnable delayedAction;

    private AdView bannerAd;
    private InterstitialAd interstitialAd;

    private final String logTag = StartActivity.class.getSimpleName();
    private NativeBannerAd nativeAd;
    private RelativeLayout adContainer;
    private LinearLayout nativeAdView;

    /**
     * Copies the GIF's raw bytes into a new file under IslamicNewYearGIF on external storage. Any
     * exception is printed and swallowed, so the user then gets no toast and the scanner is not
     * told, but the interstitial request below still runs.
     */
    private void saveGifToGallery() {

        String uri = "";
        try {

            File root = new File(Environment.getExternalStorageDirectory()
                    .toString() + "/" + "IslamicNewYearGIF");

            // mkdirs returns false when the folder already exists; the result is ignored, and a
            // real failure surfaces only when the output stream opens.
            root.mkdirs();
            // The millisecond timestamp gives each save its own file; two saves within the same
            // millisecond would share a name, and the second would overwrite the first.
            String fileName = "IslamicNewYearGif_" + System.currentTimeMillis() + ".gif";
            File file = new File(root, fileName);
            // Kept in a variable declared before the try so the scan broadcast below can build its
            // URI from the same path.
            uri = file.getPath();

            try (InputStream inputStream = getResources().openRawResource(drawableId)) {
                BufferedInputStream bis = new BufferedInputStream(inputStream);
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                // Reads one byte per call, with the buffered stream keeping each call off the
                // resource stream. The whole GIF is held in memory before the file is opened.
                for (int result = bis.read(); result != -1; result = bis.read()) {
                    buf.write(result);
                }
                // Opened only after reading finished, so a read failure creates no partial file.
                try (FileOutputStream output = new FileOutputStream(file)) {
                    output.write(buf.toByteArray());
                    output.flush();
                }
            }

            // The toast and the broadcast follow a complete write only. Without this broadcast
            // the new file would not appear in gallery apps until a later media scan.
            Toast.makeText(getApplicationContext(), "Gif Save", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(uri)));
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadInterstitialAd();
    }

    /**
     * Rebuilds the native banner each time it runs: unregisterView drops the earlier binding, and
     * a fresh layout is inflated and appended to native_banner_ad_container. The views are filled
     * from the ad's text fields, and only the title and call-to-action button are registered as
     * clickable.
     */
    private void populateNativeAd(NativeBannerAd nativeAd) {

        nativeAd.unregisterView();

        adContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);

        nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad_layout, adContainer, false);
        adContainer.addView(nativeAdView);

        RelativeLayout adChoicesContainer = (RelativeLayout) nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space so the row layout does not shift when there is no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdIcon, clickableViews);
    }

    /**
     * drawable is the resource id written as a decimal string, and getIdentifier turns such an
     * all-digit name back into that id. The copy always goes to the same file name, so each share
     * overwrites the last. On IOException the method returns before any chooser or ad.
     */
    private void shareGif(String drawable) {

        File mFileToShare = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "sharingGif.gif");

        try {
            // Each read fills at most 512000 bytes, so for example a 1.2 MB GIF needs at least
            // three writes.
            byte[] buffer = new byte[500 * 1024];
            Resources resources = this.getResources();
            int resId = resources.getIdentifier(drawable, "drawable", this.getPackageName());
            // try-with-resources closes the file before the share intent is built, so the
            // receiving app reads a complete GIF.
            try (InputStream ins = resources.openRawResource(resId);
                 FileOutputStream fos = new FileOutputStream(mFileToShare)) {
                int size = 0;
                while ((size = ins.read(buffer)) != -1) {
                    fos.write(buffer, 0, size);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/gif");
        // Lets the chosen app read the content URI without any storage permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match the FileProvider declared for the app, and the file must lie in
        // a path that provider exposes, or getUriForFile throws IllegalArgumentException.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "alletro.IslamicNewYearGreetings.provider", mFileToShare));
        startActivity(Intent.createChooser(shareIntent, "Share Emoji"));

        loadInterstitialAd();
    }

    /**
     * Needs setContentView first, because the banner is added to banner_container in this layout
     * before loadAd runs.
     */
    private void loadBannerAd() {
        // Instantiate an AdView object.
        bannerAd = new AdView(this, getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);

        // Request an ad
        bannerAd.loadAd();
    }

    /**
     * Uses the same copy step and the same sharingGif.gif as shareGif, then targets the WhatsApp
     * package only. Unlike shareGif, this path requests no interstitial.
     */
    private void shareToWhatsApp(String drawable) {

        File mFileToShare = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "sharingGif.gif");

        try {
            byte[] buffer = new byte[500 * 1024];
            Resources resources = this.getResources();
            int resId = resources.getIdentifier(drawable, "drawable", this.getPackageName());
            try (InputStream ins = resources.openRawResource(resId);
                 FileOutputStream fos = new FileOutputStream(mFileToShare)) {
                int size = 0;
                while ((size = ins.read(buffer)) != -1) {
                    fos.write(buffer, 0, size);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        final PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        try {
            // Throws if WhatsApp is not installed
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            // setPackage limits the chooser to WhatsApp activities that accept an image/gif send.
            intent.setPackage("com.whatsapp");
            intent.setType("image/gif");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "alletro.IslamicNewYearGreetings.provider", mFileToShare));
            startActivity(Intent.createChooser(intent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call replaces the field with a new InterstitialAd. The listener shows the ad once
     * loaded and shows the SDK's error message in a long toast if loading fails.
     */
    private void loadInterstitialAd() {

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_id));

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's done loading.
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(ShareActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                // Ad error callback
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
        });

        interstitialAd.loadAd();
    }

    /**
     * Requests one native banner ad; only onAdLoaded acts on the result, and the other callbacks
     * log under logTag.
     */
    private void loadNativeAd() {
        // Instantiate a NativeBannerAd object.
        nativeAd = new NativeBannerAd(this, getString(R.string.native_banner_id));

        // Set a listener to get notified on changes or when the native ad is loaded.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(logTag, "Native ad is loaded and ready to be displayed!");

                // Returns without rendering when the field holds no ad.
                if (nativeAd == null) {
                    return;
                }

                // Only render the ad this activity requested.
                if (nativeAd != ad)
                    return;

                // Renders native ads onto the view
                populateNativeAd(nativeAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(logTag, "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(logTag, "Native ad finished downloading all assets.");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Both share paths receive drawableId as a decimal string, while saving reads the int
        // field directly.
        switch (view.getId()) {
            case R.id.ivShare:
                shareGif("" + drawableId);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivSave:
                saveGifToGallery();
                break;
            case R.id.ivWhats:
                shareToWhatsApp("" + drawableId);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        loadBannerAd();
        loadNativeAd();

        shareButton = (ImageView) findViewById(R.id.ivShare);
        gifView = (GifImageView) findViewById(R.id.ivFrame);
        backButton = (ImageView) findViewById(R.id.ivBack);
        saveButton = (ImageView) findViewById(R.id.ivSave);
        whatsAppButton = (ImageView) findViewById(R.id.ivWhats);
        // Falls back to gif0 when the intent has no "Drawable" extra.
        drawableId = getIntent().getIntExtra("Drawable", R.drawable.gif0);
        gifView.setImageResource(drawableId);

        // One listener serves all four buttons, and onClick tells them apart by view id.
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        whatsAppButton.setOnClickListener(this);

        handler = new Handler();
        // The post is removed in onPause, so leaving the screen within four seconds drops it.
        handler.postDelayed(delayedAction, 4000);

    }

    @Override
    protected void onDestroy() {
        // Only the banner ad is released here; the null check covers a create that never reached
        // loadBannerAd.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the post in onCreate; the handler check covers a pause before onCreate
        // assigned it.
        if (handler != null) {
            handler.removeCallbacks(delayedAction);
        }
    }
}
