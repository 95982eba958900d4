// Stand-in for the ads SDK, which is not served: it never has an ad to show.
package com.facebook.ads;

import android.content.Context;

/** Starts the ads SDK; the stand-in has nothing to start. */
public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
