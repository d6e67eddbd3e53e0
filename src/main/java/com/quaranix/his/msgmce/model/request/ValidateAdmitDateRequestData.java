/*
 * Holds parsed dates with a lower bound for the admit date, given as a Joda DateTime; both fields
 * are public and mutable.
 */
package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.ParsedDates;

import org.joda.time.DateTime;

public class ValidateAdmitDateRequestData {
    public ParsedDates parsedDates;
    public DateTime minAllowedDate;

    public ValidateAdmitDateRequestData(ParsedDates parsedDates, DateTime minAllowedDate) {
        this.parsedDates = parsedDates;
        this.minAllowedDate = minAllowedDate;
    }
}
