// Stand-in: replaces the grouper model's MsdrgHacStatus (outside code): what the HAC logic did to
// the final DRG.
package gov.syreto.msdrg.model.enumeration;

public enum MsdrgHacStatus {
    NOT_APPLICABLE, FINAL_DRG_NO_CHANGE, FINAL_DRG_CHANGES, FINAL_DRG_UNGROUPABLE
}
