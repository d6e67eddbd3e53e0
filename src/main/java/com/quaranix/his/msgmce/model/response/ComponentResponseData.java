/*
 * Abstract base that only forwards a ResponseStatus to ResponseData's constructor.
 */
package com.quaranix.his.msgmce.model.response;

public abstract class ComponentResponseData extends ResponseData {
    protected ComponentResponseData(final ResponseStatus status) {
        super(status);
    }
}
