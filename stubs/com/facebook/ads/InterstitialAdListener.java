// Stand-in for the ad SDK (com.facebook.ads), which cannot run here: no ad is fetched or shown.
package com.facebook.ads;

public interface InterstitialAdListener {

    /** The ad has loaded. */
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
