// Stand-in for the component framework's present-on-admission values (outside code that cannot be
// had).
package com.quaranix.his.cer.foundation.model;

/**
 * Present-on-admission indicator of a diagnosis; BLANK when none was reported.
 */
public enum GfcPoa {
    Y, N, U, W, BLANK
}
