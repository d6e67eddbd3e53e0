/*
 * Checks ShortToValueMap, a map from short keys to values. It covers keys stored in mixed order
 * with negative, zero and large values, overwriting, starting from capacity 0, clear, and
 * computeIfAbsent's call count, including a null result.
 */
package gov.syreto.msdrg.access.util.map.structure.map;

import org.junit.jupiter.api.Test;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ShortToValueMapTest {

    @Test
    void putKeepsPairsInAnyInsertOrderAndGrows() {
        // Starting at 0, all eight distinct keys put next must still be kept.
        ShortToValueMap<String> map = new ShortToValueMap<>(0);
        short[] keys = {50, -3, 7, 0, 300, -200, 8, 6};
        for (short key : keys) {
            map.put(key, "v" + key);
        }
        // Putting key 7 again replaces its value, so the size stays at eight.
        map.put((short) 7, "seven");
        assertEquals(keys.length, map.size());
        for (short key : keys) {
            assertEquals(key == 7 ? "seven" : "v" + key, map.get(key));
        }
        assertNull(map.get((short) 5));
        assertFalse(map.containsKey((short) 1));

        // After clear, earlier keys read as absent.
        map.clear();
        assertEquals(0, map.size());
        assertNull(map.get((short) 50));
    }

    @Test
    void computeIfAbsentCallsTheFunctionOncePerKey() {
        ShortToValueMap<String> map = new ShortToValueMap<>();
        AtomicInteger calls = new AtomicInteger();
        Function<Short, String> name = k -> {
            calls.incrementAndGet();
            return "k" + k;
        };
        Function<Short, String> none = k -> {
            calls.incrementAndGet();
            return null;
        };
        assertEquals("k2", map.computeIfAbsent((short) 2, name));
        assertEquals("k2", map.computeIfAbsent((short) 2, name));
        // The function's null result is stored: key 1 then counts as present and the next call
        // does not run its function. java.util.Map's computeIfAbsent records nothing for a null
        // result. The two calls counted are one by name for key 2 and one by none for key 1.
        assertNull(map.computeIfAbsent((short) 1, none));
        assertNull(map.computeIfAbsent((short) 1, name));
        assertTrue(map.containsKey((short) 1));
        assertEquals(2, calls.get());
    }
}
