// Stand-in for the legacy grouper runtime's DomainInteger (com.ralmemex.domain): an int holder
// that the legacy grouper fills as an output argument.
package com.ralmemex.domain;

public class DomainInteger {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void reset() {
        value = 0;
    }
}
