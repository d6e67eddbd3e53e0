// Stand-in: replaces the grouper model's MsdrgCodeSeverityFlag (outside code): how a diagnosis
// counted as CC or MCC.
package gov.syreto.msdrg.model.enumeration;

public enum MsdrgCodeSeverityFlag {
    NEITHER, CC, MCC, CC_EXCLUDED, MCC_EXCLUDED
}
