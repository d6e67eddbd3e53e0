// Stand-in: replaces the grouper model version 2's MsdrgHospitalStatusOptionFlag (outside code):
// whether the hospital is exempt from POA reporting (then no HAC logic applies).
package gov.syreto.msdrg.model.v2.enumeration;

public enum MsdrgHospitalStatusOptionFlag {
    EXEMPT, NON_EXEMPT
}
