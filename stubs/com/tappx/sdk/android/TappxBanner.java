// Stand-in for an ad SDK (ads are not rebuilt here): it never loads an ad and calls no listener.
package com.tappx.sdk.android;

import android.content.Context;
import android.view.View;

/** A plain, empty view where the banner would be. */
public class TappxBanner extends View {
    public enum AdSize {
        SMART_BANNER
    }

    public TappxBanner(Context context, String appKey) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setListener(TappxBannerListener listener) {
    }

    /**
     * This stub does nothing, unlike the SDK, which loads a banner and calls the listener.
     */
    public void loadAd() {
    }
}
