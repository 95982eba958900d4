package app.selection;

import android.os.SystemClock;
import android.util.Pair;

import com.google.android.exoplayer2.util.Assertions;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import model.Candidate;

/** Selects {@link Candidate} instances, in which each instance's selection probability is
 * proportional to its weight. Candidates can be excluded for a limited time.
 */
public final class WeightedRandomSelector {

    /**
     * Uses the given Random, so a seeded Random makes picks repeatable.
     */
    private final Random random;
    private final Map<String, Long> excludedUntilByKey;
    private final Map<Integer, Long> excludedUntilByIndex;
    /**
     * Remembers the pick for each group of best-priority candidates, keyed by their (name, weight)
     * pairs in sorted order. The same group returns the same candidate until reset() clears it.
     * Entries are never evicted otherwise.
     */
    private final Map<List<Pair<String, Integer>>, Candidate> cachedSelections = new HashMap<>();

    /** Creates an instance that uses a new {@link Random}.
     */
    public WeightedRandomSelector() {
        this(new Random());
    }

    /** Creates an instance that uses the given {@link Random}.
     *
     * @param random A {@link Random} used for the weighted selection.
     */
    /* package */ WeightedRandomSelector(Random random) {
        this.random = random;
        excludedUntilByKey = new HashMap<>();
        excludedUntilByIndex = new HashMap<>();
    }

    /** Excludes a particular item for the specified amount of time.
     *
     * <p>If the item is already excluded, the later of the two exclusion end times is kept.
     *
     * @param candidate the item to be excluded.
     * @param exclusionDurationMs the duration for which to exclude the item, in milliseconds.
     */
    public void exclude(Candidate candidate, long exclusionDurationMs) {
        // End times use elapsedRealtime, so wall-clock changes do not shorten or extend an
        // exclusion. A duration near Long.MAX_VALUE overflows to a negative end time, which the
        // next filter drops.
        long exclusionEndTimeMs = SystemClock.elapsedRealtime() + exclusionDurationMs;
        putExclusion(candidate.name, exclusionEndTimeMs, excludedUntilByKey);
        // A priority of Integer.MIN_VALUE excludes only the name, never the whole priority.
        if (candidate.priority != Integer.MIN_VALUE) {
            putExclusion(candidate.priority, exclusionEndTimeMs, excludedUntilByIndex);
        }
    }

    /**
     * Long.MIN_VALUE as the old value lets any new end time win when the item was not excluded
     * before.
     */
    private static <T> void putExclusion(T key, long exclusionEndTimeMs, Map<T, Long> excludedUntil) {
        long oldExclusionEndTimeMs =
                excludedUntil.containsKey(key)
                        ? Assertions.checkNotNull(excludedUntil.get(key))
                        : Long.MIN_VALUE;
        excludedUntil.put(key, Math.max(exclusionEndTimeMs, oldExclusionEndTimeMs));
    }

    /** Returns the number of distinct priorities among the items that are not excluded.
     */
    public int countAvailable(List<Candidate> keysForSelection) {
        Set<Integer> distinctPriorities = new HashSet<>();
        List<Candidate> availableKeys = filterAvailable(keysForSelection);
        for (int i = 0; i < availableKeys.size(); i++) {
            distinctPriorities.add(availableKeys.get(i).priority);
        }
        return distinctPriorities.size();
    }

    /** Returns the number of distinct priorities in the specified {@code keysForSelection}.
     *
     * @param keysForSelection The list of candidates.
     * @return The number of distinct priorities.
     */
    public static int countDistinctIds(List<Candidate> keysForSelection) {
        Set<Integer> distinctPriorities = new HashSet<>();
        for (int i = 0; i < keysForSelection.size(); i++) {
             distinctPriorities.add(keysForSelection.get(i).priority);
        }
        return distinctPriorities.size();
    }

    /** Clears all exclusions and cached selections. */
    public void reset() {
        excludedUntilByKey.clear();
        excludedUntilByIndex.clear();
        cachedSelections.clear();
    }

    /** Returns an item of the best priority, chosen according to the weights.
     *
     * @param unfilteredKeys The list of candidates.
     * @return The selected item, or null if no items are available.
     */
    public Candidate select(List<Candidate> unfilteredKeys) {
        // filterAvailable returns a new list, so sorting it leaves the caller's list untouched.
        List<Candidate> keysForSelection = filterAvailable(unfilteredKeys);
        // With 0 or 1 available items, no weighting or caching happens. An empty list yields null.
        if (keysForSelection.size() >= 2) {
            // Sort to make sure the output of this method for a given input is independent of the
            // exact list contents order.
            Collections.sort(keysForSelection, (a, b) -> compareCandidates(a, b));

            List<Pair<String, Integer>> bestPriorityGroup = new ArrayList<>();
            // Sorting is ascending, so the best priority is the smallest priority value.
            int bestPriority = keysForSelection.get(0).priority;
            for (int i = 0; i < keysForSelection.size(); i++) {
                Candidate key = keysForSelection.get(i);
                if (bestPriority != key.priority) {
                    // A single candidate at the best priority is returned directly and never
                    // cached.
                    if (bestPriorityGroup.size() == 1) {
                        return keysForSelection.get(0);
                    }
                    // Stops at the first different priority. If all share one priority, every item
                    // goes into the group.
                    break;
                }
                bestPriorityGroup.add(new Pair<>(key.name, key.weight));
            }
            // The choice for a given group of candidates is remembered.
            Candidate selection = cachedSelections.get(bestPriorityGroup);
            if (null == selection) {
                // The first bestPriorityGroup.size() sorted items are exactly the group the key was
                // built from.
                selection = pickWeighted(keysForSelection.subList(0, bestPriorityGroup.size()));
                cachedSelections.put(bestPriorityGroup, selection);
            }
            return selection;
        } else {
            return Iterables.getFirst(keysForSelection, /* defaultValue= */ null);
        }
    }

    /**
     * Breaking ties by name gives a total order, so the cache key does not depend on input order.
     */
    private static int compareCandidates(Candidate a, Candidate b) {
        // Sort items by priority first, then by name:
        int comparePriorities = Integer.compare(a.priority, b.priority);
        if (comparePriorities != 0) {
            return comparePriorities;
        }
        return a.name.compareTo(b.name);
    }

    private Candidate pickWeighted(List<Candidate> keysForSelection) {
        int totalWeight = 0;
        for (int i = 0; i < keysForSelection.size(); i++) {
            Candidate candidate = keysForSelection.get(i);
            totalWeight += candidate.weight;
        }
        // nextInt throws when totalWeight is 0 or negative, e.g. when all weights are 0. Example:
        // weights 1 and 3 give a total of 4, so a draw of 0 picks the first and 1..3 the second.
        int selectedWeight = random.nextInt(totalWeight);
        int accumulatedWeight = 0;
        for (int i = 0; i < keysForSelection.size(); i++) {
            Candidate candidate = keysForSelection.get(i);
            accumulatedWeight += candidate.weight;
            if (selectedWeight < accumulatedWeight) {
                return candidate;
            }
        }

        // Reached only when no running sum exceeds the draw.
        return Iterables.getLast(keysForSelection);
    }

    private List<Candidate> filterAvailable(List<Candidate> keysForSelection) {
        long nowMs = SystemClock.elapsedRealtime();
        removeExpired(nowMs, excludedUntilByKey);
        removeExpired(nowMs, excludedUntilByIndex);
        List<Candidate> availableKeys = new ArrayList<>();
        for (int i = 0; i < keysForSelection.size(); i++) {
            Candidate candidate = keysForSelection.get(i);
            // An item is excluded if either its name or its priority is excluded.
            if (!excludedUntilByKey.containsKey(candidate.name)
                    && !excludedUntilByIndex.containsKey(candidate.priority)) {
                availableKeys.add(candidate);
            }
        }
        return availableKeys;
    }

    private static <T> void removeExpired(long nowMs, Map<T, Long> excludedUntil) {
        // Remove the exclusions that have ended.
        List<T> toRemove = new ArrayList<>();
        for (Map.Entry<T, Long> entry : excludedUntil.entrySet()) {
            if (entry.getValue() <= nowMs) {
                toRemove.add(entry.getKey());
            }
        }
        for (int i = 0; i < toRemove.size(); i++) {
            excludedUntil.remove(toRemove.get(i));
        }
    }
}
