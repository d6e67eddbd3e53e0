// Stand-in: replaces the grouper model's MsdrgHospitalStatusOptionFlag (outside code): whether the
// hospital is exempt from POA reporting (then no HAC logic applies).
package gov.syreto.msdrg.model.enumeration;

public enum MsdrgHospitalStatusOptionFlag {
    EXEMPT, NON_EXEMPT
}
