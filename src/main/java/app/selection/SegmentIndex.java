/*
 * Contract for mapping between segment numbers, media times in microseconds and each segment's
 * byte range, with counts and availability that may depend on period duration and the current
 * time.
 */
package app.selection;

import model.UriRange;

public interface SegmentIndex {
    long getTimeUs(long segmentNum);

    long getSegmentNum(long timeUs, long periodDurationUs);

    long getDurationUs(long segmentNum, long periodDurationUs);

    long getFirstSegmentNum(long timeUs, long periodDurationUs);

    long getNextAvailableTimeUs(long periodDurationUs, long nowUs);

    UriRange getSegmentUrl(long segmentNum);

    boolean isExplicit();

    long getFirstTimeUs();

    long getSegmentCount(long periodDurationUs);

    long getAvailableSegmentCount(long periodDurationUs, long nowUs);
}
