/*
 * Holds calculatedLos with two flags that both default to false, so neither takes effect unless a
 * caller sets it.
 */
package com.quaranix.his.msgmce.model.response;

public class CalculateLosResponseData extends ResponseData {
    public int calculatedLos;
    public boolean disableLosComponent = false;
    public boolean isLosInvalid = false;

    public CalculateLosResponseData() {
        super();
    }

    public CalculateLosResponseData(final ResponseStatus status) {
        super(status);
    }
}
