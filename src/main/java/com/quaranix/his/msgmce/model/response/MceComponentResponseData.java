/*
 * Holds per-case edit output: diagnosis and procedure codes, each paired with an edits string, an
 * optional admitting diagnosis and an editFlag string. The add methods append a new code object
 * per call, so order follows call order; setAdmitDx replaces any earlier admitting diagnosis.
 */
package com.quaranix.his.msgmce.model.response;

import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.ProcedureCode;

import java.util.ArrayList;
import java.util.List;

public class MceComponentResponseData extends ResponseData {
    private List<DiagnosisCode> outputDxCodes = new ArrayList<>();
    private List<ProcedureCode> outputSgCodes = new ArrayList<>();
    /**
     * Stays null until setAdmitDx is called, so getAdmitDiagnosis can return null.
     */
    private DiagnosisCode admitDx;
    private String editFlag;

    public MceComponentResponseData() {
        super();
    }

    public String getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(final String editFlag) {
        this.editFlag = editFlag;
    }

    /**
     * Both list getters return the internal lists directly, so caller changes alter this object.
     */
    public List<ProcedureCode> getOutputProcedures() {
        return outputSgCodes;
    }

    public List<DiagnosisCode> getOutputDiagnoses() {
        return outputDxCodes;
    }

    public DiagnosisCode getAdmitDiagnosis() {
        return admitDx;
    }

    public void addDxCodeAndEdits(final String code,
                                  final String edits) {
        final DiagnosisCode diagnosis = new DiagnosisCode();

        diagnosis.setCodeValue(code);
        diagnosis.setReturnFlags(edits);

        outputDxCodes.add(diagnosis);
    }

    public void addSgCodeAndEdits(final String code,
                                  final String edits) {
        final ProcedureCode procedure = new ProcedureCode();

        procedure.setCodeValue(code);
        procedure.setReturnFlags(edits);

        outputSgCodes.add(procedure);
    }

    public void setAdmitDx(final String code,
                           final String edits) {
        admitDx = new DiagnosisCode();

        admitDx.setCodeValue(code);
        admitDx.setReturnFlags(edits);
        // Marks this code as the admission diagnosis; it is kept apart from outputDxCodes and
        // never added to that list.
        admitDx.setAdmissionDiagnosis(true);
    }
}
