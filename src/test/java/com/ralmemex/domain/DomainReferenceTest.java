/*
 * Tests DomainReferenceTo_TI1iI2iXt as a movable index into an array. getValue(i) reads the
 * element i places after the current position, and plus and minus give shifted references. copy
 * keeps the old position after setValue moves the original. An out-of-range array reference throws
 * DomainInvalidReferenceException only when read, while a single-element reference rejects a shift
 * at once.
 */
package com.ralmemex.domain;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class DomainReferenceTest {

    private final _TI1iI2iXt[] values = {new _TI1iI2iXt(), new _TI1iI2iXt(), new _TI1iI2iXt(), new _TI1iI2iXt()};

    @Test
    void stepsAlongTheArray() {
        DomainReferenceTo_TI1iI2iXt ref = new DomainReferenceTo_TI1iI2iXt(values, 1);
        // The reference starts at index 1, so getValue(2) reads index 3.
        assertSame(values[1], ref.getValue(0));
        assertSame(values[3], ref.getValue(2));
        assertSame(values[3], ref.plus(2).getValue(0));
        assertSame(values[0], ref.minus(1).getValue(0));
        // plus(5) from index 1 points to 6, past the end, without throwing; minus(4) brings it
        // back to 2 before the read.
        assertSame(values[2], ref.plus(5).minus(4).getValue(0));
        // copy() is declared with a wider return type, hence the cast.
        DomainReferenceTo_TI1iI2iXt copy = (DomainReferenceTo_TI1iI2iXt) ref.copy();
        ref.setValue(values, 3);
        assertSame(values[1], copy.getValue(0));
        assertSame(values[3], ref.getValue(0));
    }

    @Test
    void invalidReferencesThrow() {
        DomainReferenceTo_TI1iI2iXt ref = new DomainReferenceTo_TI1iI2iXt(values, 1);
        // Index 1 + 3 = 4 equals the array length, so the read throws.
        assertThrows(DomainInvalidReferenceException.class, () -> ref.plus(3).getValue(0));
        DomainReferenceTo_TI1iI2iXt single = new DomainReferenceTo_TI1iI2iXt(values[2]);
        assertSame(values[2], single.plus(0).getValue(0));
        // A reference built on one element allows only a zero shift and throws on plus(1) itself,
        // not on a later read.
        assertThrows(DomainInvalidReferenceException.class, () -> single.plus(1));
    }
}
