// Stand-in for the ad SDK (com.facebook.ads), which cannot run here: no ad is fetched or shown.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
