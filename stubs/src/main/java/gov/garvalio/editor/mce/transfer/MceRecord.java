// Stand-in for the code editor's record (gov.garvalio.editor.mce.transfer): the codes of one stay,
// edited against the grouper data of one grouper version; the output is set when it is processed.
package gov.garvalio.editor.mce.transfer;

import gov.garvalio.editor.mce.model.MceDiagnosisCode;
import gov.garvalio.editor.mce.model.MceProcedureCode;

import java.util.ArrayList;
import java.util.List;

public class MceRecord {

    private final int version;
    private final MceDiagnosisCode admitDiagnosis;
    private final List<MceDiagnosisCode> diagnoses = new ArrayList<>();
    private final List<MceProcedureCode> procedures = new ArrayList<>();
    private MceOutput mceOutput;

    /**
     * version is the grouper version (390, 391, 400); admitDiagnosis may hold a blank code.
     */
    public MceRecord(int version, MceDiagnosisCode admitDiagnosis) {
        this.version = version;
        this.admitDiagnosis = admitDiagnosis;
    }

    public int getVersion() {
        return version;
    }

    /**
     * The codes are ICD-10 codes.
     */
    public int getIcdVersion() {
        return 10;
    }

    public MceDiagnosisCode getAdmitDiagnosis() {
        return admitDiagnosis;
    }

    /**
     * The principal diagnosis first, then the secondary ones; callers add to this list.
     */
    public List<MceDiagnosisCode> getDiagnoses() {
        return diagnoses;
    }

    public List<MceProcedureCode> getProcedures() {
        return procedures;
    }

    public MceOutput getMceOutput() {
        return mceOutput;
    }

    public void setMceOutput(MceOutput mceOutput) {
        this.mceOutput = mceOutput;
    }
}
