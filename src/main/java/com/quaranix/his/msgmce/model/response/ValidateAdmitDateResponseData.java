/*
 * Reports admit-date check results as flags; the defaults mark the date as valid and leave
 * calculateLos true until a caller clears it.
 */
package com.quaranix.his.msgmce.model.response;

public class ValidateAdmitDateResponseData extends ResponseData {
    public boolean isAdmitDateBeforeBirth = false;
    public boolean isAdmitDateAfterDischarge = false;
    public boolean calculateLos = true;
    public boolean isAdmitDateAfterMinDate = true;

    public ValidateAdmitDateResponseData() {
        super();
    }

    public ValidateAdmitDateResponseData(final ResponseStatus status) {
        super(status);
    }
}
