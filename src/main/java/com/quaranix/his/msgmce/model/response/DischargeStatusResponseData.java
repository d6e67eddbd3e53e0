/*
 * Wraps a DischargeStatusModel with a status; the only constructor takes both, so there is no
 * no-argument form.
 */
package com.quaranix.his.msgmce.model.response;

import com.quaranix.his.msgmce.model.DischargeStatusModel;

public class DischargeStatusResponseData extends ResponseData {
    public DischargeStatusModel dischargeStatuses;

    public DischargeStatusResponseData(final ResponseStatus status, final DischargeStatusModel statuses) {
        super(status);
        dischargeStatuses = statuses;
    }
}
