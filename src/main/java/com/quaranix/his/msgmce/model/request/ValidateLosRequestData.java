/*
 * Holds a raw length-of-stay string and a maxLos bound, both final.
 */
package com.quaranix.his.msgmce.model.request;

public class ValidateLosRequestData {
    public final String losInput;
    public final int maxLos;

    public ValidateLosRequestData(String losInput, int maxLos) {
        this.losInput = losInput;
        this.maxLos = maxLos;
    }
}
