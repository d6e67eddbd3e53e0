/*
 * Mutable holder for one diagnosis, used on both the input and output sides: DataMapperImpl reads
 * its code and POA when mapping input, and sets its code value and edits when merging responses.
 */
package com.quaranix.his.msgmce.model;

/**
 * One diagnosis code with its present on admission value and the flags the components return.
 */
public class DiagnosisCode {

    private String codeValue;
    /**
     * Null is allowed and is mapped to the BLANK POA value.
     */
    private Character presentOnAdmission;
    /**
     * Read by DataMapperImpl as flags by position, where a '1' at index pos-1 turns on edit pos.
     */
    private String returnFlags;
    private String hacFlags;
    private int hacCount;
    private boolean admissionDiagnosis;
    /** The editor's edits of this code, as the return flags that the program shows. */
    private String edits;

    /**
     * Leaves every field null, 0 or false; DataMapperImpl uses it for editor codes that have no
     * grouper entry at the same index.
     */
    public DiagnosisCode() {
    }

    public DiagnosisCode(String codeValue) {
        this.codeValue = codeValue;
    }

    public DiagnosisCode(String codeValue, Character presentOnAdmission) {
        this.codeValue = codeValue;
        this.presentOnAdmission = presentOnAdmission;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public Character getPresentOnAdmission() {
        return presentOnAdmission;
    }

    public String getReturnFlags() {
        return returnFlags;
    }

    public String getHacFlags() {
        return hacFlags;
    }

    public int getHacCount() {
        return hacCount;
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

    public void setPresentOnAdmission(Character presentOnAdmission) {
        this.presentOnAdmission = presentOnAdmission;
    }

    public void setReturnFlags(String returnFlags) {
        this.returnFlags = returnFlags;
    }

    public void setHacFlags(String hacFlags) {
        this.hacFlags = hacFlags;
    }

    public void setHacCount(int hacCount) {
        this.hacCount = hacCount;
    }

    public void setAdmissionDiagnosis(boolean admissionDiagnosis) {
        this.admissionDiagnosis = admissionDiagnosis;
    }
}
