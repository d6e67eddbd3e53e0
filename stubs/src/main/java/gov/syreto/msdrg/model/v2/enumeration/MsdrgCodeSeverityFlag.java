// Stand-in: replaces the grouper model version 2's MsdrgCodeSeverityFlag (outside code): how a
// diagnosis counted as CC or MCC.
package gov.syreto.msdrg.model.v2.enumeration;

public enum MsdrgCodeSeverityFlag {
    NEITHER, CC, MCC, CC_EXCLUDED, MCC_EXCLUDED
}
