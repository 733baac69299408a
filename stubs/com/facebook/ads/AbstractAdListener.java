// Stand-in for an ad SDK (ads are not rebuilt here): it never loads an ad and calls no listener.
package com.facebook.ads;

public abstract class AbstractAdListener implements AdListener {
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
