// Stand-in for an ad SDK (ads are not rebuilt here): it never loads an ad and calls no listener.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
