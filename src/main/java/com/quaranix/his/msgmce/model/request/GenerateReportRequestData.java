/*
 * Pairs an MsgMceInput with an MsgMceOutput in one object; both are public mutable fields.
 */
package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;

public class GenerateReportRequestData {

    public MsgMceInput input;
    public MsgMceOutput output;

    public GenerateReportRequestData(MsgMceInput input, MsgMceOutput output) {
        this.input = input;
        this.output = output;
    }
}
