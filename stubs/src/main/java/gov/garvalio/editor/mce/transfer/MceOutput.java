// Stand-in for the code editor's record output (gov.garvalio.editor.mce.transfer).
package gov.garvalio.editor.mce.transfer;

import gov.garvalio.editor.mce.model.enums.EditType;

public class MceOutput {

    private final EditType editType;

    public MceOutput(EditType editType) {
        this.editType = editType;
    }

    public EditType getEditType() {
        return editType;
    }
}
