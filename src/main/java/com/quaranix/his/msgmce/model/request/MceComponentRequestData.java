/*
 * Wraps one MceRecord in a public mutable field for a component request.
 */
package com.quaranix.his.msgmce.model.request;

import gov.garvalio.editor.mce.transfer.MceRecord;

public class MceComponentRequestData {
    public MceRecord mceRecord;

    public MceComponentRequestData(MceRecord mceRecord) {
        this.mceRecord = mceRecord;
    }
}
