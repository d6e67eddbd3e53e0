package com.quaranix.his.cer.utility.converter;

/**
 * A claim that could not be converted to or from a component's own claim.
 */
public class ClaimConverterException extends Exception {

    private static final long serialVersionUID = 1L;

    public ClaimConverterException(String message, Throwable cause) {
        super(message, cause);
    }
}
