/*
 * Holds parsedAge and isAgeInvalid; the no-argument constructor leaves them 0 and false.
 */
package com.quaranix.his.msgmce.model.response;

public class ValidateAgeResponseData extends ResponseData {
    public int parsedAge;
    public boolean isAgeInvalid;

    public ValidateAgeResponseData() {
        super();
    }

    public ValidateAgeResponseData(int age, boolean invalid) {
        super();
        parsedAge = age;
        isAgeInvalid = invalid;
    }
}
