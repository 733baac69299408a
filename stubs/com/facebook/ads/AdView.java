// Stand-in for an ad SDK (ads are not rebuilt here): it never loads an ad and calls no listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain, empty view where the banner would be. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * This stub does nothing, unlike the SDK, which requests a banner and reports back through the
     * listener.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
