// Stand-in for an ad SDK (ads are not rebuilt here): it never loads an ad and calls no listener.
package com.facebook.ads;

/**
 * This stub's Ad has no members, unlike the SDK's, which declares methods such as loadAd and
 * destroy.
 */
public interface Ad {
}
