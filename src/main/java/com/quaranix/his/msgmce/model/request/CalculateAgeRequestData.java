/*
 * Bundles a birth date string, an admit date string, the date pattern that goes with them and a
 * maxAge bound, all as public mutable fields.
 */
package com.quaranix.his.msgmce.model.request;

public class CalculateAgeRequestData {
    public String birthdateInput;
    public  String admitdateInput;
    public String datePattern;
    /**
     * A primitive int, so it cannot be null.
     */
    public int maxAge;

    public CalculateAgeRequestData(String birthdateInput, String admitdateInput, String datePattern, int maxAge) {
        this.birthdateInput = birthdateInput;
        this.admitdateInput = admitdateInput;
        this.datePattern = datePattern;
        this.maxAge = maxAge;
    }
}
