// Stand-in for the ad SDK (com.facebook.ads), which cannot run here: no ad is fetched or shown.
// A load reports a loaded ad on the main thread's next turn; showing it changes nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * Calls no listener, so onInterstitialDisplayed and onInterstitialDismissed never come.
     */
    public void show() {
    }
}
