// Stand-in for the code editor's procedure code (gov.garvalio.editor.mce.model): the code and the
// edits that the stand-in editor (v200.MceComponent) gives it.
package gov.garvalio.editor.mce.model;

public class MceProcedureCode {

    private final String value;
    private String edits = "";

    public MceProcedureCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * One character per edit, '1' where the edit applies; position 1 is the invalid-code edit.
     * Empty until the record is processed.
     */
    public String getEditsString(int icdVersion) {
        return edits;
    }

    public void setEditsString(String edits) {
        this.edits = edits;
    }
}
