package model;

import java.util.List;

/** A variant of a stream: its cache key, if any, and the URLs it can be fetched from. */
public final class StreamVariant {
    public final List<Candidate> urls;
    private final String key;

    public StreamVariant(String key, List<Candidate> urls) {
        this.key = key;
        this.urls = urls;
    }

    /** Returns the cache key, or null. */
    public String getKey() {
        return key;
    }
}
