// Stand-in: replaces the grouper model's grouper return codes (outside code); the version 2 output
// uses it too.
package gov.syreto.msdrg.model.enumeration;

/**
 * OK when grouped; INVALID_PDX when the principal diagnosis is missing or unknown; NO_MATCHING_DRG
 * when no DRG formula of the principal diagnosis's MDC fits the case.
 */
public enum MsdrgGrc {
    OK, INVALID_PDX, NO_MATCHING_DRG;

    public int getGrouperReturnCode() {
        return ordinal();
    }
}
