// Stand-in: replaces the grouper model version 2's MsdrgProcedureHacUsage (outside code); the
// grouping stand-in reports no procedure HACs.
package gov.syreto.msdrg.model.v2.enumeration;

public enum MsdrgProcedureHacUsage {
    NOT_APPLICABLE;

    public int getIntValue() {
        return ordinal();
    }
}
