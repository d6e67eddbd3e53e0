// Stand-in: replaces the grouper model version 2's MsdrgAffectDrgOptionFlag (outside code).
package gov.syreto.msdrg.model.v2.enumeration;

public enum MsdrgAffectDrgOptionFlag {
    COMPUTE
}
