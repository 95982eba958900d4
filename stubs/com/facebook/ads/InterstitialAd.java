// Stand-in for the ads SDK, which is not served: it never has an ad to show.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad; none ever loads, so there is never one to show. */
public final class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Loads with no listener, so nobody hears that no ad came. */
    public void loadAd() {
    }

    public void loadAd(LoadAdConfig config) {
        config.load(this);
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
