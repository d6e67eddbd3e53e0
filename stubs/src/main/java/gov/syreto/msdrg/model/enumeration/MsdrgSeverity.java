// Stand-in: replaces the grouper model's severity levels (outside code); the version 2 output uses
// it too.
package gov.syreto.msdrg.model.enumeration;

public enum MsdrgSeverity {
    NONE, CC, MCC;

    public int getSeverityLevel() {
        return ordinal();
    }
}
