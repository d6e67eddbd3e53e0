// Stand-in: replaces the grouper model's MsdrgProcedureHacUsage (outside code); the grouping
// stand-in reports no procedure HACs.
package gov.syreto.msdrg.model.enumeration;

public enum MsdrgProcedureHacUsage {
    NOT_APPLICABLE;

    public int getIntValue() {
        return ordinal();
    }

    public int getHacValue() {
        return ordinal();
    }
}
