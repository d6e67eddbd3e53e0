/*
 * Holds a discharge date and a discharge status string as public mutable fields, both set by the
 * constructor.
 */
package com.quaranix.his.msgmce.model.request;

public class ValidateDischargeStatusRequestData {
    public String dischargeDate;
    public  String dischargeStatus;

    public ValidateDischargeStatusRequestData(String dischargeDate, String dischargeStatus) {
        this.dischargeDate = dischargeDate;
        this.dischargeStatus = dischargeStatus;
    }
}
