/*
 * Holds parsed dates, the raw birth date string and a minimum birth date as final fields.
 */
package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.ParsedDates;

import org.joda.time.DateTime;

public class ValidateBirthDateRequestData {
    public final ParsedDates parsedDates;
    public final String birthdateInput;
    public final DateTime minBirthdate;


    /**
     * The parameter order (parsedDates, minBirthdate, birthdateInput) differs from the field
     * declaration order, which matters when callers pass arguments by position.
     */
    public ValidateBirthDateRequestData(ParsedDates parsedDates, DateTime minBirthdate, String birthdateInput) {
        this.parsedDates = parsedDates;
        this.birthdateInput = birthdateInput;
        this.minBirthdate = minBirthdate;
    }
}
