/*
 * Checks WeightedRandomSelector. It must pick among the best, lowest-priority candidates in
 * proportion to weight, keep its pick until reset, and skip excluded ones until their time passes.
 * A scripted Random supplies fixed draws and asserts the bound it is asked for. a (weight 1) and b
 * (weight 3) share priority 1, so the bound is 1 + 3 = 4. c, at priority 2, is reached only when
 * priority 1 is hidden.
 */
package app.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Random;

import model.Candidate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeightedRandomSelectorTest {

    private final Candidate a = new Candidate("http://a/", "a", 1, 1);
    private final Candidate b = new Candidate("http://b/", "b", 1, 3);
    private final Candidate c = new Candidate("http://c/", "c", 2, 100);
    private final List<Candidate> all = Arrays.asList(c, b, a);

    /** A Random that gives the listed draws and checks the bound it is asked for. */
    private static Random draws(int bound, Integer... values) {
        // Only nextInt(int) is overridden; a draw beyond the scripted ones makes queue.remove
        // throw and fails the test.
        Deque<Integer> queue = new ArrayDeque<>(Arrays.asList(values));
        return new Random() {
            @Override
            public int nextInt(int asked) {
                assertEquals(bound, asked);
                return queue.remove();
            }
        };
    }

    @Test
    public void picksByWeightAmongBestPriorityAndRemembersUntilReset() {
        // The script holds exactly two draws. Draw 0 gives a, and the second select returns a
        // without drawing. If it drew, the call after reset would get the wrong value.
        WeightedRandomSelector selector = new WeightedRandomSelector(draws(4, 0, 1));
        assertSame(a, selector.select(all));
        assertSame(a, selector.select(Arrays.asList(a, b, c)));
        selector.reset();
        assertSame(b, selector.select(all));
    }

    @Test
    public void singleOrNoCandidateNeedsNoDraw() {
        // No draws are scripted, so each select below must finish without asking for one.
        WeightedRandomSelector selector = new WeightedRandomSelector(draws(0));
        // a is alone at the best priority, so it is chosen without a draw.
        assertSame(a, selector.select(Arrays.asList(c, a)));
        assertSame(c, selector.select(Collections.singletonList(c)));
        assertNull(selector.select(Collections.emptyList()));
    }

    @Test
    public void excludeHidesNameAndPriorityUntilTimePasses() {
        WeightedRandomSelector selector = new WeightedRandomSelector(draws(4, 1));
        // Excluding a also hides b, which shares its priority 1, leaving only c.
        selector.exclude(a, 1000);
        assertSame(c, selector.select(all));
        assertEquals(1, selector.countAvailable(all));

        // Waits out the 1000 ms exclusion, after which both priorities count again and draw 1 of 4
        // falls on b.
        SystemClock.sleep(1000);
        assertEquals(2, selector.countAvailable(all));
        assertSame(b, selector.select(all));

        // Integer.MIN_VALUE is the best possible priority; once it is excluded, the count below
        // still sees a's and c's priorities, 2 in all.
        Candidate anyPriority = new Candidate("http://d/", "d", Integer.MIN_VALUE, 1);
        selector.exclude(anyPriority, 1000);
        assertEquals(2, selector.countAvailable(Arrays.asList(anyPriority, a, c)));
        // Four candidates but 3 expected, as a and b share priority 1.
        assertEquals(3, WeightedRandomSelector.countDistinctIds(Arrays.asList(anyPriority, a, b, c)));
    }
}
