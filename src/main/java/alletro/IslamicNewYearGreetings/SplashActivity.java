/*
 * Shows the splash layout for two seconds, then opens StartActivity, finishes itself and requests
 * an interstitial that shows as soon as it loads. The delay runs through one handler field, which
 * onDestroy clears so that leaving early starts nothing.
 */
package alletro.IslamicNewYearGreetings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class SplashActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    /**
     * Created when the activity is constructed, so it posts to the main thread. Keeping one
     * instance lets onDestroy cancel every pending post with a null token.
     */
    private final Handler handler = new Handler();

    /**
     * Builds a new InterstitialAd for this activity; the listener shows it on load and shows the
     * SDK's error text in a long toast on failure.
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
                Toast.makeText(SplashActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Registers a device hash so that ad requests from a matching device are served test ads.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, StartActivity.class));
                finish();
                // Runs after finish(), so the load completes later and its listener then shows the
                // ad.
                loadInterstitialAd();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Leaving during the splash drops the pending start, so it opens no screen and no ad.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
