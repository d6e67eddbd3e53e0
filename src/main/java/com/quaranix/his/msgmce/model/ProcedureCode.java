package com.quaranix.his.msgmce.model;

/**
 * One procedure code with the flags the components return.
 */
public class ProcedureCode {

    private String codeValue;
    private String returnFlags;
    private String hacFlags;
    /** The editor's edits of this code, as the return flags that the program shows. */
    private String edits;

    public ProcedureCode() {
    }

    public ProcedureCode(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public String getReturnFlags() {
        return returnFlags;
    }

    public String getEdits() {
        return edits;
    }

    public void setEdits(String edits) {
        this.edits = edits;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public void setReturnFlags(String returnFlags) {
        this.returnFlags = returnFlags;
    }

    public void setHacFlags(String hacFlags) {
        this.hacFlags = hacFlags;
    }
}
