/*
 * Shows a two-column grid of fourteen bundled GIFs and passes the tapped one to ShareActivity. A
 * banner ad and a native banner ad are requested as the screen opens. onCreate fills gifItems, and
 * GifAdapter reads that same list to bind each cell. A tap in a cell's GifViewHolder writes the
 * item's resource id into the activity's selectedDrawable, starts ShareActivity with it under the
 * "Drawable" extra, then requests an interstitial that shows itself once loaded. The native ad is
 * drawn only when its listener reports that the ad this activity requested has loaded.
 */
package alletro.IslamicNewYearGreetings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SelectGifActivity extends Activity implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so a grid position is an index into it; list order
     * is grid order.
     */
    public ArrayList<GifItem> gifItems = new ArrayList<>();
    ImageView backButton;
    GifAdapter adapter;
    boolean enabled = false;
    /**
     * Resource id sent to ShareActivity. It starts as gif0 in onCreate, and each tap replaces it
     * with the tapped item's id before sharing.
     */
    int selectedDrawable;

    private AdView bannerAd;
    private InterstitialAd interstitialAd;

    /**
     * Tagged with StartActivity's simple name, so this screen's ad logs show up under the home
     * screen's tag rather than this class's name.
     */
    private final String logTag = StartActivity.class.getSimpleName();
    private NativeBannerAd nativeAd;
    private RelativeLayout adContainer;
    private LinearLayout nativeAdView;

    /**
     * Sends the id as an int extra under "Drawable", the key ShareActivity reads back; it must
     * hold a raw GIF resource id, because that screen opens it with openRawResource.
     */
    private void shareSelectedGif() {
        Intent share = new Intent(getApplicationContext(), ShareActivity.class);
        share.putExtra("Drawable", selectedDrawable);
        startActivity(share);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener; taps on the grid go through
        // GifViewHolder instead.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_gif);

        // Both ad loads come after setContentView because they look up their containers in this
        // layout; results arrive later through the banner view or the native ad listener.
        loadBannerAd();
        loadNativeAd();

        recyclerView = (RecyclerView) findViewById(R.id.mRecycleview);
        backButton = (ImageView) findViewById(R.id.ivBack);

        // Two columns, vertical orientation, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false));

        // With two columns, index 0 sits top-left, index 1 top-right and index 2 starts the second
        // row, so the fourteen items fill seven rows. The text labels are not read by the adapter.
        selectedDrawable = R.drawable.gif0;
        gifItems.add(new GifItem(R.drawable.gif0, "0"));
        gifItems.add(new GifItem(R.drawable.gif1, "1"));
        gifItems.add(new GifItem(R.drawable.gif2, "2"));
        gifItems.add(new GifItem(R.drawable.gif3, "3"));
        gifItems.add(new GifItem(R.drawable.gif4, "4"));
        gifItems.add(new GifItem(R.drawable.gif5, "5"));
        gifItems.add(new GifItem(R.drawable.gif6, "6"));
        gifItems.add(new GifItem(R.drawable.gif7, "7"));
        gifItems.add(new GifItem(R.drawable.gif8, "8"));
        gifItems.add(new GifItem(R.drawable.gif9, "9"));
        gifItems.add(new GifItem(R.drawable.gif10, "10"));
        gifItems.add(new GifItem(R.drawable.gif11, "11"));
        gifItems.add(new GifItem(R.drawable.gif12, "12"));
        gifItems.add(new GifItem(R.drawable.gif13, "13"));

        // The adapter keeps a reference to gifItems rather than a copy, so any later change to the
        // list would need a notify call to show.
        adapter = new GifAdapter(gifItems);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(this);
    }

    /**
     * Pairs a drawable id with a text label; only resId is read in this file.
     */
    public class GifItem {
        String label;
        int resId;

        GifItem(int Id, String str) {
            resId = Id;
            label = str;
        }
    }

    /**
     * Binds each GifItem to one grid cell; the cell count is the list size, and taps are handled
     * by the nested holder.
     */
    public class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<GifItem> items;

        public GifAdapter(ArrayList<GifItem> it) {
            this.items = it;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v;
            // attachToRoot is false because RecyclerView attaches the cell view itself.
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gif_item, viewGroup, false);
            return new GifViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            GifViewHolder vh = (GifViewHolder) holder;
            // Cells are recycled between positions, so the image must be set on every bind rather
            // than once in the holder.
            vh.gifImage.setImageResource(items.get(position).resId);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the cell's GifImageView and handles taps on it. As an inner class of an inner
         * class, it reaches both the adapter's items and the activity's fields.
         */
        public class GifViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            GifImageView gifImage;


            public GifViewHolder(View itemView) {
                super(itemView);
                gifImage = (GifImageView) itemView.findViewById(R.id.ivImage);
                // The listener is on the image only, so a tap elsewhere in the cell does nothing.
                gifImage.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.ivImage:
                        // getAdapterPosition gives the item's index at tap time, which stays right
                        // after the holder is rebound. selectedDrawable must be set before
                        // shareSelectedGif reads it.
                        selectedDrawable = items.get(getAdapterPosition()).resId;
                        shareSelectedGif();
                        // Requested after ShareActivity is started; the listener shows the ad when
                        // it finishes loading, not here.
                        SelectGifActivity.this.loadInterstitialAd();
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Only the banner is destroyed here; the null check covers the case where loadBannerAd
        // never ran.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Each call drops any earlier view binding with unregisterView, inflates a fresh
     * native_banner_ad_layout, appends it to the container and fills it from the ad. Only the
     * title and call-to-action button are made clickable, with the icon view passed to the SDK
     * separately.
     */
    private void populateNativeAd(NativeBannerAd nativeAd) {

        nativeAd.unregisterView();

        adContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);

        nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad_layout, adContainer, false);
        // inflate with attachToRoot false returns the LinearLayout itself, which is then added by
        // hand.
        adContainer.addView(nativeAdView);

        RelativeLayout adChoicesContainer = (RelativeLayout) nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        // Index 0 places the AdChoices view ahead of anything else in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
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
     * Needs setContentView first, since banner_container must exist; the 50dp banner is added to
     * the layout before loadAd so it fills in place.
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
     * Each call builds a new InterstitialAd and stores it in the field. The listener shows it when
     * loaded and shows the SDK's error text in a long toast when loading fails. The other
     * callbacks do nothing.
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
                Toast.makeText(SelectGifActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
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
     * Requests one native banner ad. onAdLoaded hands it to populateNativeAd, while the other
     * callbacks only log under logTag.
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
}
