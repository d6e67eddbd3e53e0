// Stand-in: replaces the grouper model version 2's MarkingLogicTieBreaker (outside code).
package gov.syreto.msdrg.model.v2.enumeration;

public enum MarkingLogicTieBreaker {
    CLINICAL_SIGNIFICANCE
}
