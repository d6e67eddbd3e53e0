package com.quaranix.his.msgmce.model;

import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * The discharge status codes and descriptions of one grouper version, with the dates (MM/dd/yyyy)
 * the version is in effect.
 */
public class DischargeStatusModel {

    public String grouperId;
    private DateTime effectiveDate;
    private DateTime terminationDate;
    private Map<String, String> codeDescriptionsMap = new TreeMap<>();

    public DateTime getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = DateTimeFormat.forPattern("MM/dd/yyyy").parseDateTime(effectiveDate);
    }

    public DateTime getTerminationDate() {
        return terminationDate;
    }

    public void setTerminationDate(String terminationDate) {
        this.terminationDate = DateTimeFormat.forPattern("MM/dd/yyyy").parseDateTime(terminationDate);
    }

    public Map<String, String> getCodeDescriptionsMap() {
        return codeDescriptionsMap;
    }

    /**
     * Takes a copy, so entries added later to either model stay in that model.
     */
    public void setCodeDescriptionsMap(Map<String, String> codeDescriptionsMap) {
        this.codeDescriptionsMap = new TreeMap<>(codeDescriptionsMap);
    }
}
