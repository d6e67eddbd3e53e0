/*
 * Checks that serialization levels run from ESSENTIAL up to INFO up to DEBUG, and that a level
 * includes itself and those below it. It also checks that lookup by name ignores case and throws
 * IllegalArgumentException for an unknown name.
 */
package com.quaranix.his.cer.utility.dataformat.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LevelTest {

    @Test
    void includesItselfAndTheLevelsBelow() {
        assertTrue(Level.DEBUG.includes(Level.ESSENTIAL));
        assertTrue(Level.INFO.includes(Level.INFO));
        assertFalse(Level.ESSENTIAL.includes(Level.INFO));
        assertFalse(Level.INFO.includes(Level.DEBUG));
    }

    @Test
    void findsALevelByNameIgnoringCase() {
        assertEquals(Level.DEBUG, Level.getFor("debug"));
        assertThrows(IllegalArgumentException.class, () -> Level.getFor("verbose"));
    }
}
