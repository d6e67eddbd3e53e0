package gov.syreto.msdrg.access.model;

import gov.syreto.msdrg.access.Data;

/**
 * One procedure entry: the number of its operand pattern.
 */
public class MsdrgProcedure {
    private final int operandsPatternNumber;

    public MsdrgProcedure(Data.Procedure procedure) {
        this.operandsPatternNumber = procedure.getOperandsPatternNumber();
    }

    public int getOperandsPatternNumber() {
        return operandsPatternNumber;
    }
}
