/*
 * Flags for a discharge-date check; the defaults treat the date as valid and after the minimum
 * date, and leave calculateLos true.
 */
package com.quaranix.his.msgmce.model.response;

public class ValidateDischargeDateResponseData extends ResponseData {
    public boolean calculateLos = true;
    public boolean isDischargeDateInvalid = false;
    public boolean isDischargeDateAfterMinDate = true;

    public ValidateDischargeDateResponseData() {
        super();
    }

    public ValidateDischargeDateResponseData(final ResponseStatus status) {
        super(status);
    }
}
