/*
 * Holds already parsed dates and a maxLos bound; both fields are final, so neither can be
 * reassigned after construction.
 */
package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.ParsedDates;

public class CalculateLosRequestData {
    public final ParsedDates parsedDates;
    public final int maxLos;

    public CalculateLosRequestData(ParsedDates parsedDates, int maxLos) {
        this.parsedDates = parsedDates;
        this.maxLos = maxLos;
    }
}
