package com.quaranix.his.cer.utility.resource;

/**
 * Checked failure of a Ghost Rider resource or unit; its message is what a host shows.
 */
public class GhostRiderException extends Exception {

    private static final long serialVersionUID = 1L;

    public GhostRiderException(String message) {
        super(message);
    }

    public GhostRiderException(String message, Throwable cause) {
        super(message, cause);
    }
}
