/*
 * Checks the range trees, which map closed key ranges to values. Adding a range trims or splits
 * older ranges it overlaps, and combine applies a function only to the overlapped parts and fills
 * gaps with the function's result for null. The lowest and highest queries report the outer end
 * keys. The same scenarios run on int, short, float, boolean and comparable variants; the
 * comparable ones get increment and decrement by one from anonymous subclasses.
 */
package gov.syreto.msdrg.access.util.map.structure.bst;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RangeTreeTest {

    @Test
    void addTrimsOverlapsSplitsContainedAndKeepsAdjacentRanges() {
        IntRangeTree<String> tree = new IntRangeTree<>();
        tree.add(10, 20, "A");
        tree.add(21, 30, "B");
        // 20 and 21 resolve to different values, so both ends of a range are included and adjacent
        // ranges stay separate.
        assertEquals("A", tree.get(20));
        assertEquals("B", tree.get(21));

        // C covering 18 to 22 trims A to 10 to 17 and B to 23 to 30.
        tree.add(18, 22, "C");
        assertEquals("A", tree.get(17));
        assertEquals("C", tree.get(18));
        assertEquals("C", tree.get(22));
        assertEquals("B", tree.get(23));

        // D lies inside A's 10 to 17, which is split into 10 to 11 and 15 to 17, with D between
        // them.
        tree.add(12, 14, "D");
        assertEquals("A", tree.get(11));
        assertEquals("D", tree.get(13));
        assertEquals("A", tree.get(15));
        // Keys outside every range give null.
        assertNull(tree.get(9));
        assertNull(tree.get(31));

        tree.add(40, 50, "E");
        tree.add(40, 50, "F");
        assertEquals("F", tree.get(45));
        // Adding the same range again replaces its value, so F takes E's place. The six ranges are
        // 10-11, 12-14, 15-17, 18-22, 23-30 and 40-50.
        assertEquals(6, tree.size());
    }

    @Test
    void aCoveringRangeKeepsWhatLiesOutsideItBelowACoveredChild() {
        // [10,20] at the root, [5,8] left of it with [1,2] below, [30,40] on the right; [3,25]
        // covers the root and [5,8], but not [1,2].
        int[][] ranges = {{10, 20}, {5, 8}, {30, 40}, {1, 2}, {3, 25}};
        IntRangeTree<String> ints = new IntRangeTree<>();
        ShortRangeTree<String> shorts = new ShortRangeTree<>();
        FloatRangeTree<String> floats = new FloatRangeTree<>();
        BooleanRangeTree booleans = new BooleanRangeTree();
        ComparableRangeTree<Integer, String> comparables = new ComparableRangeTree<>() {
            @Override
            protected Integer increment(Integer value) {
                return value + 1;
            }

            @Override
            protected Integer decrement(Integer value) {
                return value - 1;
            }
        };
        for (int[] range : ranges) {
            String data = range[0] + "-" + range[1];
            ints.add(range[0], range[1], data);
            shorts.add((short) range[0], (short) range[1], data);
            // The float tree receives the int bounds widened to float.
            floats.add(range[0], range[1], data);
            // The boolean tree stores no value; get reports whether a key is covered.
            booleans.add(range[0], range[1]);
            comparables.add(range[0], range[1], data);
        }
        assertEquals("1-2", ints.get(1));
        assertEquals("3-25", ints.get(6));
        assertEquals("30-40", ints.get(35));
        assertEquals("1-2", shorts.get((short) 1));
        assertEquals("1-2", floats.get(1f));
        assertTrue(booleans.get(1));
        assertEquals("1-2", comparables.get(1));
    }

    @Test
    void combineMapsOverlappedPartsOnlyAndFillsGaps() {
        IntRangeTree<Integer> tree = new IntRangeTree<>();
        tree.add(10, 20, 1);
        // A holds 10 to 20 with value 1. The overlap 15 to 20 becomes 1+1=2, 10 to 14 keeps 1, and
        // the gap 21 to 25 gets the result for null, 100.
        tree.combine(15, 25, v -> v == null ? 100 : v + 1);
        assertEquals(1, tree.get(14));
        assertEquals(2, tree.get(15));
        assertEquals(2, tree.get(20));
        assertEquals(100, tree.get(21));
        assertEquals(100, tree.get(25));

        // Combining 12 to 13 splits 10 to 14 into 10-11 at 1, 12-13 at 10 and 14 at 1. No gap
        // exists, so the function never receives null here.
        tree.combine(12, 13, v -> v * 10);
        assertEquals(1, tree.get(11));
        assertEquals(10, tree.get(12));
        assertEquals(1, tree.get(14));
    }

    @Test
    void lowestAndHighestRangeValues() {
        IntRangeTree<String> tree = new IntRangeTree<>();
        // An empty tree has no lowest range and gives null.
        assertNull(tree.getLowestRangeValue());
        for (int i = 0; i < 10; i++) {
            // The ranges are 0-5, 10-15, up to 90-95. The lowest reports key 0 and the highest key
            // 95, the end of the last range, not its start.
            tree.add(i * 10, i * 10 + 5, "R" + i);
        }
        assertEquals(0, tree.getLowestRangeValue().getRange());
        assertEquals("R0", tree.getLowestRangeValue().getData());
        assertEquals(95, tree.getHighestRangeValue().getRange());
        assertEquals("R9", tree.getHighestRangeValue().getData());
        // 73 falls in 70 to 75, the eighth range, R7.
        assertEquals("R7", tree.get(73));
    }

    @Test
    void otherTreesTrimAndSplitAlike() {
        ShortRangeTree<String> shorts = new ShortRangeTree<>();
        shorts.add((short) 10, (short) 20, "A");
        shorts.add((short) 13, (short) 15, "B");
        shorts.add((short) 19, (short) 25, "C");
        assertEquals("A", shorts.get((short) 12));
        assertEquals("B", shorts.get((short) 15));
        assertEquals("A", shorts.get((short) 18));
        assertEquals("C", shorts.get((short) 19));
        // B splits A into 10-12 and 16-20, and C then trims 16-20 to 16-18. The highest key is C's
        // end, 25.
        assertEquals((short) 25, shorts.getHighestRangeValue().getRange());

        FloatRangeTree<String> floats = new FloatRangeTree<>();
        floats.add(10f, 20f, "A");
        floats.add(13f, 15f, "B");
        assertEquals("A", floats.get(12f));
        assertEquals("B", floats.get(14.5f));
        assertEquals("A", floats.get(16f));
        assertEquals(10f, floats.getLowestRangeValue().getRange());

        BooleanRangeTree booleans = new BooleanRangeTree();
        booleans.add(10, 20);
        booleans.add(30, 40);
        // 15 to 35 joins 10-20 and 30-40 and covers the gap, so 25 is covered, while 41 lies past
        // every range. The lowest and highest keys come back as plain ints.
        booleans.add(15, 35);
        assertTrue(booleans.get(25));
        assertFalse(booleans.get(41));
        assertEquals(10, booleans.getLowestRangeValue());
        assertEquals(40, booleans.getHighestRangeValue());

        ComparableRangeTree<Integer, String> comparables = new ComparableRangeTree<>() {
            @Override
            protected Integer increment(Integer value) {
                return value + 1;
            }

            @Override
            protected Integer decrement(Integer value) {
                return value - 1;
            }
        };
        comparables.add(10, 20, "A");
        comparables.add(13, 15, "B");
        // After B, the tree holds A on 10-12, B on 13-15 and A on 16-20. Combining 15 to 16 marks
        // only key 15 of B and key 16 of A, while 14 and 17 keep their old values.
        comparables.combine(15, 16, v -> v + "!");
        assertEquals("A", comparables.get(12));
        assertEquals("B", comparables.get(14));
        assertEquals("B!", comparables.get(15));
        assertEquals("A!", comparables.get(16));
        assertEquals("A", comparables.get(17));
    }
}
