package com.quaranix.his.msgmce.model.request;

/**
 * An empty type with no fields; its explicit no-argument constructor does nothing.
 */
public class ComponentRequestData {

    public ComponentRequestData() {
    }
}
