// Stand-in: replaces the grouper model version 2's MsdrgHacStatus (outside code): what the HAC
// logic did to the final DRG.
package gov.syreto.msdrg.model.v2.enumeration;

public enum MsdrgHacStatus {
    NOT_APPLICABLE, FINAL_DRG_NO_CHANGE, FINAL_DRG_CHANGES, FINAL_DRG_UNGROUPABLE
}
