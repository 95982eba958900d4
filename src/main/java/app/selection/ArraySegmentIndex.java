/*
 * Serves segment timing and byte ranges from a ChunkIndex, using segment numbers directly as array
 * positions from 0. Times going out are shifted back by timeOffsetUs and times coming in are
 * shifted forward, so the two lookups undo each other. The period duration and current-time
 * arguments are ignored.
 */
package app.selection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.ChunkIndex;

import model.UriRange;

public final class ArraySegmentIndex implements SegmentIndex {

    private final ChunkIndex index;
    private final long timeOffsetUs;

    public ArraySegmentIndex(ChunkIndex index, long timeOffsetUs) {
        this.index = index;
        this.timeOffsetUs = timeOffsetUs;
    }

    @Override
    public long getTimeUs(long segmentNum) {
        // Example: timesUs[2] = 4,000,000 with an offset of 1,000,000 gives 3,000,000, and
        // getSegmentNum(3,000,000) looks up 4,000,000 and yields 2.
        return index.timesUs[(int) segmentNum] - timeOffsetUs;
    }

    @Override
    public long getSegmentNum(long timeUs, long periodDurationUs) {
        return index.getChunkIndex(timeUs + timeOffsetUs);
    }

    @Override
    public long getDurationUs(long segmentNum, long periodDurationUs) {
        return index.durationsUs[(int) segmentNum];
    }

    @Override
    public long getFirstSegmentNum(long timeUs, long periodDurationUs) {
        return 0L;
    }

    @Override
    public long getNextAvailableTimeUs(long periodDurationUs, long nowUs) {
        // No time is known.
        return C.TIME_UNSET;
    }

    @Override
    public UriRange getSegmentUrl(long segmentNum) {
        int i = (int) segmentNum;
        // The URI is null, so the range is only an offset and size to be resolved against another
        // address.
        return new UriRange(null, index.offsets[i], index.sizes[i]);
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    @Override
    public long getFirstTimeUs() {
        return 0L;
    }

    @Override
    public long getSegmentCount(long periodDurationUs) {
        return index.length;
    }

    @Override
    public long getAvailableSegmentCount(long periodDurationUs, long nowUs) {
        return index.length;
    }
}
