/*
 * Holds a calculated age and its validity flag on top of whatever the ResponseData parent keeps.
 */
package com.quaranix.his.msgmce.model.response;

public class CalculateAgeResponseData extends ResponseData {
    public int calculatedAge;
    /**
     * Defaults to true, so the age is marked valid only by the three-argument constructor or a
     * direct write.
     */
    public boolean isAgeInvalid = true;

    public CalculateAgeResponseData() {
        super();
    }

    public CalculateAgeResponseData(final ResponseStatus status) {
        super(status);
    }
    
    public CalculateAgeResponseData(final ResponseStatus status,
                                    final int age,
                                    final boolean invalid) {
        super(status);
        calculatedAge = age;
        isAgeInvalid = invalid;
    }
}
