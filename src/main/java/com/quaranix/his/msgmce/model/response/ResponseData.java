package com.quaranix.his.msgmce.model.response;

/**
 * Base of every response: a status and, on failure, the error message.
 */
public class ResponseData {

    public enum ResponseStatus {
        SUCCESS, FAILURE
    }

    private ResponseStatus responseStatus;
    public String errorMessage;

    public ResponseData() {
        this(ResponseStatus.SUCCESS);
    }

    public ResponseData(final ResponseStatus status) {
        responseStatus = status;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(final ResponseStatus status) {
        responseStatus = status;
    }
}
