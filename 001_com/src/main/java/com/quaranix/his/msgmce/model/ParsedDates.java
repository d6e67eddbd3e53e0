package com.quaranix.his.msgmce.model;

/**
 * The dates of one record once parsed.
 */
public class ParsedDates {
}
