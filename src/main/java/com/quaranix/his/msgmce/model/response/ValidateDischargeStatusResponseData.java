/*
 * Holds isDischargeStatusValid, which stays true unless a caller clears it.
 */
package com.quaranix.his.msgmce.model.response;

public class ValidateDischargeStatusResponseData extends ResponseData {
    public boolean isDischargeStatusValid = true;
}
