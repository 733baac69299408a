/*
 * Contract for learning when a shown interstitial is closed or fails.
 */
package com.bravolin.greetingcardsmaker.ads;

public interface AdCallback {
    void onAdClosed();

    void onAdFailed();

}
