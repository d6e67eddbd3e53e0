/*
 * Holds parsedLos and isLosInvalid with a status; only the three-argument constructor sets both.
 */
package com.quaranix.his.msgmce.model.response;

public class ValidateLosResponseData extends ResponseData {
    public int parsedLos;
    public boolean isLosInvalid;

    public ValidateLosResponseData() {
        super();
    }

    public ValidateLosResponseData(final ResponseStatus status) {
        super(status);
    }

    
    /**
     * Stores los without any range check, so a zero or negative value passes through unchanged.
     */
    public ValidateLosResponseData(final ResponseStatus status,
                                   int los,
                                   boolean invalid) {
        super(status);
        
        parsedLos = los;
        isLosInvalid = invalid;
    }

}
