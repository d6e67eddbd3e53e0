package com.quaranix.his.msgmce.view.codetables.utility;

/**
 * The kinds of code table, with the name their rows are shown under.
 */
public enum TableType {
    DIAGNOSIS("Diagnosis"),
    PROCEDURE("Procedure");

    private final String label;

    TableType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
