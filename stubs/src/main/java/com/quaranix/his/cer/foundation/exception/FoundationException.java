// Stand-in for the component framework's FoundationException (outside code that cannot be had).
package com.quaranix.his.cer.foundation.exception;

public class FoundationException extends Exception {

    public FoundationException(String message) {
        super(message);
    }
}
