package com.quaranix.his.msgmce.model;

/**
 * One procedure code with the flags the components return.
 */
public class ProcedureCode {

    private String codeValue;
    private String returnFlags;
    private String hacFlags;

    public ProcedureCode() {
    }

    public ProcedureCode(String codeValue) {
        this.codeValue = codeValue;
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
