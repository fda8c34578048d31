// Stand-in for the ad SDK (com.facebook.ads), which cannot run here: no ad is fetched or shown.
package com.facebook.ads;

public class AdSettings {

    /** Adds a test device hash; the stand-in serves no ads, so nothing depends on it. */
    public static void addTestDevice(String deviceHash) {
    }
}
