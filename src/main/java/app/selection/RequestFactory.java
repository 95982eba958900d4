/*
 * Builds ExoPlayer DataSpec requests for a segment's byte range. The segment's address is resolved
 * against a base URL, and the request is tagged with a key taken from the variant.
 */
package app.selection;

import com.google.android.exoplayer2.upstream.DataSpec;

import model.StreamVariant;
import model.UriRange;

public final class RequestFactory {

	public static DataSpec createRequest(StreamVariant representation, String baseUrl, UriRange segmentBase, int flags) {
        return new DataSpec.Builder()
          .setUri(segmentBase.resolve(baseUrl))
          .setPosition(segmentBase.start)
          .setLength(segmentBase.length)
          .setKey(resolveId(representation, segmentBase))
          .setFlags(flags)
          .build();
    }

    /** Returns the variant's key, or else its first URL resolved against the range. */
    public static String resolveId(StreamVariant representation, UriRange segmentBase) {
        String id = representation.getKey();
        // When the variant has no key, it must hold at least one URL, or get(0) throws.
        return id != null ? id : segmentBase.resolve(representation.urls.get(0).url).toString();
    }

}
