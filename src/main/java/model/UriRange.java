package model;

import android.net.Uri;

import com.google.android.exoplayer2.util.UriUtil;

/** A byte range of a URI that may be relative, or null for the base URI itself. */
public final class UriRange {
    public final long start;
    public final long length;
    private final String referenceUri;

    public UriRange(String referenceUri, long start, long length) {
        this.referenceUri = referenceUri;
        this.start = start;
        this.length = length;
    }

    /** Returns the reference URI resolved against baseUri. */
    public Uri resolve(String baseUri) {
        return UriUtil.resolveToUri(baseUri, referenceUri);
    }
}
