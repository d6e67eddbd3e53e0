// Stand-in: replaces the grouper model's MarkingLogicTieBreaker (outside code).
package gov.syreto.msdrg.model.enumeration;

public enum MarkingLogicTieBreaker {
    CLINICAL_SIGNIFICANCE
}
