package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.ParsedDates;

import org.joda.time.DateTime;

/**
 * The same two fields as ValidateAdmitDateRequestData: the record's dates and the earliest
 * discharge date allowed.
 */
public class ValidateDischargeDateRequestData {
    public ParsedDates parsedDates;
    public DateTime minAllowedDate;

    public ValidateDischargeDateRequestData(ParsedDates parsedDates, DateTime minAllowedDate) {
        this.parsedDates = parsedDates;
        this.minAllowedDate = minAllowedDate;
    }
}
