// Stand-in for the code editor's record edit types (gov.garvalio.editor.mce.model.enums): NONE
// when no code of the record has an edit.
package gov.garvalio.editor.mce.model.enums;

public enum EditType {
    NONE,
    INVALID_CODE
}
