/*
 * Wraps one MsgMceInput together with processing flags and an originating row index, all as public
 * mutable fields.
 */
package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;

public class ComponentProcessingRequestData {

    public MsgMceInput input;

    public boolean isOutputReport;
    public int originatingRow;
    public boolean updateAll;
    public boolean partialCode;
    public boolean beingDeleted;

    /**
     * Leaves every boolean false and originatingRow at 0, the Java field defaults; the second
     * constructor sets only isOutputReport beyond this.
     */
    public ComponentProcessingRequestData(MsgMceInput input) {
        this.input = input;
    }

    public ComponentProcessingRequestData(MsgMceInput input, boolean outputReport) {
        this.input = input;
        this.isOutputReport = outputReport;
    }
}
