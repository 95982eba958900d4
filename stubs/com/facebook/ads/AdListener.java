// Stand-in for the ads SDK, which is not served: it never has an ad to show.
package com.facebook.ads;

/** Told how loading an ad went. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
