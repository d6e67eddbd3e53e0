/*
 * Runs the MCE edit component on one MceRecord and copies its results into a new
 * MceComponentResponseData. go creates the response and calls process. process first lets the
 * shared MceComponent edit the record in place. It then reads back the admit diagnosis, each
 * diagnosis and each procedure, each with its edit string for the record's ICD version, and
 * finally the overall edit type.
 */
package com.quaranix.his.msgmce.service.component;

import com.quaranix.his.cer.foundation.exception.FoundationException;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;

import gov.garvalio.editor.mce.model.MceDiagnosisCode;
import gov.garvalio.editor.mce.model.MceProcedureCode;
import gov.garvalio.editor.mce.model.enums.EditType;
import gov.garvalio.editor.mce.transfer.MceRecord;
import gov.garvalio.editor.mce.v200.MceComponent;

public class EmceComponent {
    MceComponent mceComponent;
    public EmceComponent() throws FoundationException {
        // Created once per EmceComponent and reused for every record passed to go.
        mceComponent = new MceComponent();
    }

    public MceComponentResponseData go(MceRecord mceRecord) {
        MceComponentResponseData mceComponentResponseData = new MceComponentResponseData();
        process(mceRecord,mceComponentResponseData);
        return mceComponentResponseData;
    }

    private void process(MceRecord mceRecord, MceComponentResponseData mceComponentResponseData) {
        mceComponent.process(mceRecord);
        // Read only after mceComponent.process, since that call fills the record's output that
        // this value comes from.
        EditType emceFlag = mceRecord.getMceOutput().getEditType();

        mceComponentResponseData.setAdmitDx(
                mceRecord.getAdmitDiagnosis().getValue(),
                mceRecord.getAdmitDiagnosis().getEditsString(mceRecord.getIcdVersion())
        );
        for(MceDiagnosisCode mceDiagnosisCode : mceRecord.getDiagnoses()) {
            mceComponentResponseData.addDxCodeAndEdits(
                    mceDiagnosisCode.getValue(),
                    mceDiagnosisCode.getEditsString(mceRecord.getIcdVersion())
            );
        }

        for(MceProcedureCode mceProcedureCode : mceRecord.getProcedures()) {
            mceComponentResponseData.addSgCodeAndEdits(
                    mceProcedureCode.getValue(),
                    mceProcedureCode.getEditsString(mceRecord.getIcdVersion())
            );
        }

        // The flag is the edit type's enum position as text, e.g. the first EditType constant
        // gives "0", so reordering EditType changes these values.
        mceComponentResponseData.setEditFlag(String.valueOf(emceFlag.ordinal()));

    }
}
