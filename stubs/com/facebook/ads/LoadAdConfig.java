// Stand-in for the ads SDK, which is not served: it never has an ad to show.
package com.facebook.ads;

/** What a load is made with: the listener that hears its outcome. */
public final class LoadAdConfig {
    private final AdListener listener;

    private LoadAdConfig(AdListener listener) {
        this.listener = listener;
    }

    /** Reports to the listener that no ad is there for the given one. */
    void load(Ad ad) {
        if (listener != null) {
            listener.onError(ad, new AdError("No fill"));
        }
    }

    public static final class Builder {
        private AdListener listener;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
