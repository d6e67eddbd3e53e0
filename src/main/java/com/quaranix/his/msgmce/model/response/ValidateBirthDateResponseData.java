/*
 * Holds one flag, isBirthdateInvalid, which stays false unless a caller sets it.
 */
package com.quaranix.his.msgmce.model.response;

public class ValidateBirthDateResponseData extends ResponseData {
    public boolean isBirthdateInvalid = false;

    public ValidateBirthDateResponseData() {
        super();
    }

    public ValidateBirthDateResponseData(final ResponseStatus status) {
        super(status);
    }
}
