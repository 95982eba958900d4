// Stand-in for the ads SDK, which is not served: it never has an ad to show.
package com.facebook.ads;

/** An ad that a listener reports on. */
public interface Ad {
}
