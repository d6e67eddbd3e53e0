package gov.syreto.msdrg.access.model;

import gov.syreto.msdrg.access.Data;

/**
 * One diagnosis entry: its MDC, its severity as a secondary diagnosis, and the numbers of its
 * operand, category list and HAC operand patterns.
 */
public class MsdrgDiagnosis {
    private final int mdc;
    private final String severity;
    private final int operandsPattern;
    private final int dxCatListPattern;
    private final int hacOperandPattern;

    public MsdrgDiagnosis(Data.Diagnosis diagnosis) {
        this.mdc = diagnosis.getMdc();
        this.severity = diagnosis.getSeverity();
        this.operandsPattern = diagnosis.getOperandsPattern();
        this.dxCatListPattern = diagnosis.getDxCatListPattern();
        this.hacOperandPattern = diagnosis.getHacOperandPattern();
    }

    public int getMdc() {
        return mdc;
    }

    public String getSeverity() {
        return severity;
    }

    public int getOperandsPattern() {
        return operandsPattern;
    }

    public int getDxCatListPattern() {
        return dxCatListPattern;
    }

    public int getHacOperandPattern() {
        return hacOperandPattern;
    }
}
