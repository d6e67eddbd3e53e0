// Stand-in for the legacy grouper runtime's DomainReference (com.ralmemex.domain): a reference to
// one value, or to a position in an array of values that may lie outside the array until it is read.
package com.ralmemex.domain;

public abstract class DomainReference extends DomainVariable {

    protected Object value;
    protected Object[] array;
    protected int index;

    protected DomainReference() {
    }

    protected DomainReference(Object value) {
        this.value = value;
    }

    protected DomainReference(Object[] array, int index) {
        this.array = array;
        this.index = index;
    }

    /**
     * The value at offset i from the referenced position; a position outside the array, an offset
     * other than 0 on a single value, or a reference to nothing throws.
     */
    protected Object _getValue(int i) throws DomainInvalidReferenceException {
        if (array == null) {
            if (i != 0 || value == null) {
                throw new DomainInvalidReferenceException();
            }
            return value;
        }
        long at = (long) index + i;
        if (at < 0 || at >= array.length) {
            throw new DomainInvalidReferenceException();
        }
        return array[(int) at];
    }

    protected DomainReference _setValue(Object value) {
        this.value = value;
        this.array = null;
        this.index = 0;
        return this;
    }

    protected DomainReference _setValue(Object[] array, int index) {
        this.value = null;
        this.array = array;
        this.index = index;
        return this;
    }

    protected DomainReference _setValue(DomainReference other) {
        this.value = other.value;
        this.array = other.array;
        this.index = other.index;
        return this;
    }
}
