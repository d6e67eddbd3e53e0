package com.quaranix.his.msgmce.model;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * The dates of one record once parsed. A date that is blank or does not read with the pattern is
 * null.
 */
public class ParsedDates {
    public final DateTime birthDate;
    public final DateTime admitDate;
    public final DateTime dischargeDate;

    public ParsedDates(String birthDate, String admitDate, String dischargeDate, String datePattern) {
        this.birthDate = parse(birthDate, datePattern);
        this.admitDate = parse(admitDate, datePattern);
        this.dischargeDate = parse(dischargeDate, datePattern);
    }

    /**
     * The date read with the pattern, or null.
     */
    public static DateTime parse(String date, String datePattern) {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        try {
            return DateTimeFormat.forPattern(datePattern).parseDateTime(date.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
