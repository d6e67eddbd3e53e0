// Stand-in: replaces the grouper model version 2's MsdrgSex (outside code).
package gov.syreto.msdrg.model.v2.enumeration;

public enum MsdrgSex {
    MALE, FEMALE, UNKNOWN
}
