package gov.syreto.msdrg.access.model;

import gov.syreto.msdrg.access.Data;

/**
 * The MDC of a code for a male and for a female patient.
 */
public class MsdrgCodeGenderMdc {
    private final int maleMdc;
    private final int femaleMdc;

    public MsdrgCodeGenderMdc(Data.CodeGenderMdc codeGenderMdc) {
        this.maleMdc = codeGenderMdc.getMaleMdc();
        this.femaleMdc = codeGenderMdc.getFemaleMdc();
    }

    public int getMaleMdc() {
        return maleMdc;
    }

    public int getFemaleMdc() {
        return femaleMdc;
    }
}
