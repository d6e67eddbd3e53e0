// Stand-in: replaces the grouper model's medical/surgical type (outside code); the version 2 output
// uses it too. NONE for an ungroupable case.
package gov.syreto.msdrg.model.enumeration;

public enum MsdrgMedSurgType {
    NONE, MEDICAL, SURGICAL;

    public int getIntValue() {
        return ordinal();
    }
}
