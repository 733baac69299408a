// Stand-in for an ad SDK (ads are not rebuilt here): it never loads an ad and calls no listener.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
