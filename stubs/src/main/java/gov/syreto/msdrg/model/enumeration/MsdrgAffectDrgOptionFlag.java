// Stand-in: replaces the grouper model's MsdrgAffectDrgOptionFlag (outside code).
package gov.syreto.msdrg.model.enumeration;

public enum MsdrgAffectDrgOptionFlag {
    COMPUTE
}
