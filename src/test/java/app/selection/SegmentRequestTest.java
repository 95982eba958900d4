/*
 * Checks ArraySegmentIndex and RequestFactory in this package. The first test wraps a two-chunk
 * ChunkIndex in an index with an offset of 500 and checks times, segment lookup, durations, byte
 * ranges and counts. The other two check that a request covers a range resolved against a base,
 * carrying the variant's key and flags, and that an unkeyed variant's id comes from its first URL.
 */
package app.selection;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.Collections;

import model.Candidate;
import model.StreamVariant;
import model.UriRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SegmentRequestTest {

    @Test
    public void arraySegmentIndexMapsChunksWithTheOffset() {
        // ChunkIndex arguments are sizes, byte offsets, durations and start times: chunk 1 is 200
        // bytes at offset 100, lasting 2000 µs from 1000 µs.
        ChunkIndex chunks = new ChunkIndex(new int[] {100, 200}, new long[] {0, 100},
                new long[] {1000, 2000}, new long[] {0, 1000});
        SegmentIndex index = new ArraySegmentIndex(chunks, 500);

        // Chunk 1 starts at 1000 µs, and the offset makes that 1000 - 500 = 500.
        assertEquals(500, index.getTimeUs(1));
        // 500 + 500 = 1000 is chunk 1's start, so 500 lands in segment 1 and 499 in segment 0.
        assertEquals(1, index.getSegmentNum(500, 3000));
        assertEquals(0, index.getSegmentNum(499, 3000));
        // The offset shifts start times only; a duration stays the chunk's 2000 µs.
        assertEquals(2000, index.getDurationUs(1, 3000));
        UriRange range = index.getSegmentUrl(1);
        assertEquals(100, range.start);
        assertEquals(200, range.length);
        // The range has no reference URI, so resolving it returns the base unchanged.
        assertEquals("http://h/v.mp4", range.resolve("http://h/v.mp4").toString());
        assertEquals(2, index.getSegmentCount(3000));
        // Both segments count as available for the times given.
        assertEquals(2, index.getAvailableSegmentCount(3000, 0));
    }

    @Test
    public void requestCoversTheRangeWithTheVariantsKey() {
        StreamVariant keyed = new StreamVariant("key", Collections.emptyList());
        DataSpec request = RequestFactory.createRequest(keyed, "http://h/dir/", new UriRange("seg.mp4", 100, 200), 2);
        assertEquals("http://h/dir/seg.mp4", request.uri.toString());
        assertEquals(100, request.position);
        assertEquals(200, request.length);
        assertEquals("key", request.key);
        assertEquals(2, request.flags);
    }

    @Test
    public void idFallsBackToFirstUrlResolvedAgainstTheRange() {
        StreamVariant unkeyed = new StreamVariant(null, Collections.singletonList(
                new Candidate("http://cdn/v/base.mp4", "cdn", 1, 1)));
        // With no key, seg.mp4 takes the place of base.mp4 in the first candidate's URL.
        assertEquals("http://cdn/v/seg.mp4", RequestFactory.resolveId(unkeyed, new UriRange("seg.mp4", 0, 10)));
    }
}
