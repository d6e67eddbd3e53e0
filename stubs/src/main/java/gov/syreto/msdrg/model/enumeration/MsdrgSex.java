// Stand-in: replaces the grouper model's MsdrgSex (outside code).
package gov.syreto.msdrg.model.enumeration;

public enum MsdrgSex {
    MALE, FEMALE, UNKNOWN
}
