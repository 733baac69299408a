// Stand-in for an ad SDK (ads are not rebuilt here): it never loads an ad and calls no listener.
package com.tappx.sdk.android;

import android.content.Context;

public class TappxInterstitial {
    public TappxInterstitial(Context context, String appKey) {
    }

    public void setAutoShowWhenReady(boolean autoShow) {
    }

    public void setListener(TappxInterstitialListener listener) {
    }

    public void loadAd() {
    }

    /**
     * This stub always returns false, unlike the SDK, which returns true once an interstitial has
     * loaded.
     */
    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
