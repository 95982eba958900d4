// Stand-in for the ads SDK, which is not served: it never has an ad to show.
package com.facebook.ads;

/** Why an ad did not load. */
public final class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
