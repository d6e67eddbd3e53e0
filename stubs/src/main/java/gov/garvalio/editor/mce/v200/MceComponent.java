// Stand-in for the code editor (gov.garvalio.editor.mce.v200.MceComponent): edits each code of a
// record against the project's grouper data (DataBlob) for the record's version. A diagnosis that
// the data does not know, or a procedure with no attributes, gets the invalid-code edit; blank
// codes get none.
package gov.garvalio.editor.mce.v200;

import gov.garvalio.editor.mce.model.MceDiagnosisCode;
import gov.garvalio.editor.mce.model.MceProcedureCode;
import gov.garvalio.editor.mce.model.enums.EditType;
import gov.garvalio.editor.mce.transfer.MceOutput;
import gov.garvalio.editor.mce.transfer.MceRecord;
import gov.syreto.msdrg.access.DataBlob;

import java.util.ArrayList;
import java.util.List;

public class MceComponent {

    public void process(MceRecord mceRecord) {
        DataBlob data = DataBlob.getInstance();
        int version = mceRecord.getVersion();
        boolean edited = false;
        List<MceDiagnosisCode> diagnoses = new ArrayList<>(mceRecord.getDiagnoses());
        diagnoses.add(mceRecord.getAdmitDiagnosis());
        for (MceDiagnosisCode diagnosis : diagnoses) {
            String code = trim(diagnosis.getValue());
            boolean invalid = !code.isEmpty() && !data.isCodeValid(code, version);
            diagnosis.setEditsString(invalid ? "1" : "0");
            edited |= invalid;
        }
        for (MceProcedureCode procedure : mceRecord.getProcedures()) {
            String code = trim(procedure.getValue());
            boolean invalid = !code.isEmpty() && data.getPrAttributes(code, version).isEmpty();
            procedure.setEditsString(invalid ? "1" : "0");
            edited |= invalid;
        }
        mceRecord.setMceOutput(new MceOutput(edited ? EditType.INVALID_CODE : EditType.NONE));
    }

    private static String trim(String code) {
        return code == null ? "" : code.trim();
    }
}
