package gov.garvalio.grouper.mainframe;

/**
 * Names of the input and output fields of the mainframe record, in record order. FI_ fields hold
 * the final grouping, IN_ fields the initial one.
 */
public enum FieldName
{
	AGE, SEX, DISCHARGE_STATUS, HOSPITAL_STATUS, DISCHARGE_DATE, DIAGNOSES, PROCEDURES, DEBUG_FLAG,
	FI_GRC, FI_MDC, FI_DRG, GROUPER_FLAGS, DIAGNOSIS_FLAGS, PROCEDURE_FLAGS, FI_BASE_DRG, FI_SEVERITY,
	FI_MED_SURG, IN_DRG, IN_BASE_DRG, IN_SEVERITY, IN_MED_SURG, GROUPER_VERSION
}
