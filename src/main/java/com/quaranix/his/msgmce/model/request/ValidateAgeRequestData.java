/*
 * Holds a raw age string and a maxAge bound, both final.
 */
package com.quaranix.his.msgmce.model.request;

public class ValidateAgeRequestData {
    public final String ageInput;
    public final int maxAge;

    public ValidateAgeRequestData(String ageInput, int maxAge) {
        this.ageInput = ageInput;
        this.maxAge = maxAge;
    }
}
