// Stand-in for the ad SDK (com.facebook.ads), which cannot run here: no ad is fetched or shown.
// A load reports a loaded ad on the main thread's next turn; the ad has no content.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeBannerAd implements Ad {

    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void i() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(NativeBannerAd.this);
                }
            }
        });
    }

    /** Unregisters the views of an earlier registerViewForInteraction. */
    public void u() {
    }

    /** Whether the ad has a call to action. */
    public boolean k() {
        return false;
    }

    /** The call to action's text. */
    public String n() {
        return "";
    }

    /** The advertiser's name. */
    public String m() {
        return "";
    }

    /** The social context. */
    public String o() {
        return "";
    }

    /** The sponsored label. */
    public String p() {
        return "";
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
    }
}
