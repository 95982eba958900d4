// Stand-in for the ads SDK, which is not served: it never has an ad to show.
package com.facebook.ads;

/** Told how loading and showing a full-screen ad went. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
