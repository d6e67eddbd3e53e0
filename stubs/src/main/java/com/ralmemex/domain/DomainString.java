// Stand-in for the legacy grouper runtime's DomainString (com.ralmemex.domain): a String holder
// that the legacy grouper fills as an output argument.
package com.ralmemex.domain;

public class DomainString {

    private String value = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void reset() {
        value = "";
    }
}
