/*
 * Runs the edit component on a version-400 record with one diagnosis and one procedure. It checks
 * that the response's edit flag is "0" when no code draws an edit and "1" when the admit diagnosis
 * "J1899" does.
 */
package com.quaranix.his.msgmce.service.component;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gov.garvalio.editor.mce.model.MceDiagnosisCode;
import gov.garvalio.editor.mce.model.MceProcedureCode;
import gov.garvalio.editor.mce.transfer.MceRecord;

import org.junit.jupiter.api.Test;

class EmceComponentTest {

    private static MceRecord record(String admit, String diagnosis, String procedure) {
        // The diagnosis and procedure are added to the lists the record returns, and the admit
        // code goes through the constructor.
        MceRecord mceRecord = new MceRecord(400, new MceDiagnosisCode(admit));
        mceRecord.getDiagnoses().add(new MceDiagnosisCode(diagnosis));
        mceRecord.getProcedures().add(new MceProcedureCode(procedure));
        return mceRecord;
    }

    @Test
    void editFlagIsSetOnlyWhenACodeHasAnEdit() throws Exception {
        EmceComponent emce = new EmceComponent();
        // An empty admit code draws no edit here.
        assertEquals("0", emce.go(record("", "J189", "0DTJ4ZZ")).getEditFlag());
        assertEquals("1", emce.go(record("J1899", "J189", "0DTJ4ZZ")).getEditFlag());
    }
}
