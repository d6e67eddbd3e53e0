// Stand-in: replaces the grouper model's MsdrgDischargeStatus (outside code): the patient discharge
// status codes; any other number is INVALID.
package gov.syreto.msdrg.model.enumeration;

public enum MsdrgDischargeStatus {
    INVALID(0), HOME_SELF_CARE(1), SHORT_TERM_HOSPITAL(2), SKILLED_NURSING(3), INTERMEDIATE_CARE(4),
    OTHER_INSTITUTION(5), HOME_HEALTH(6), LEFT_AGAINST_ADVICE(7), EXPIRED(20), STILL_PATIENT(30);

    private final int value;

    MsdrgDischargeStatus(int value) {
        this.value = value;
    }

    public static MsdrgDischargeStatus getEnumFromInt(int value) {
        for (MsdrgDischargeStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return INVALID;
    }
}
