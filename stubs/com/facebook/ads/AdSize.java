// Stand-in for the ads SDK, which is not served: it never has an ad to show.
package com.facebook.ads;

/** The size of a banner. */
public enum AdSize {
    BANNER_HEIGHT_50(50);

    /** The banner's height in dp. */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
