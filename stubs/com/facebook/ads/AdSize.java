// Stand-in for the ad SDK (com.facebook.ads), which cannot run here: no ad is fetched or shown.
package com.facebook.ads;

public class AdSize {

    /** The banner 50 dp high. */
    public static final AdSize c = new AdSize();

    private AdSize() {
    }
}
