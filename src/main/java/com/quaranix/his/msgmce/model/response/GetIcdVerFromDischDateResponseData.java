/*
 * Carries an ICD code type as an int; the one-argument constructor sets it, otherwise it stays 0.
 */
package com.quaranix.his.msgmce.model.response;

public class GetIcdVerFromDischDateResponseData extends ResponseData {
    public int icdCodeType;

    public GetIcdVerFromDischDateResponseData() {
        super();
    }

    public GetIcdVerFromDischDateResponseData(final int result) {
        super();
        icdCodeType = result;
    }
}
