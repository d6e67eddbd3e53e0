/*
 * Wraps a single discharge date string in a public mutable field.
 */
package com.quaranix.his.msgmce.model.request;

public class DischargeStatusRequestData {
    public String dischargeDate;

    public DischargeStatusRequestData(String dischargeDate) {
        this.dischargeDate = dischargeDate;
    }
}
