// Stand-in for an ad SDK (ads are not rebuilt here): it never loads an ad and calls no listener.
package com.tappx.sdk.android;

public interface TappxInterstitialListener {
    void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error);

    void onInterstitialClicked(TappxInterstitial interstitial);

    void onInterstitialShown(TappxInterstitial interstitial);

    void onInterstitialDismissed(TappxInterstitial interstitial);

    void onInterstitialLoaded(TappxInterstitial interstitial);
}
