package gov.syreto.msdrg.access.model;

import gov.syreto.msdrg.access.Data;

import java.util.List;

/**
 * The HAC operands of a code and the numbers of the HACs it can be part of.
 */
public class MsdrgHacInfo {
    private final List<String> hacOperands;
    private final List<Integer> hacNumbers;

    public MsdrgHacInfo(Data.HacInfo hacInfo) {
        this.hacOperands = hacInfo.getHacOperandsList();
        this.hacNumbers = hacInfo.getHacNumbersList();
    }

    public List<String> getHacOperands() {
        return hacOperands;
    }

    public List<Integer> getHacNumbers() {
        return hacNumbers;
    }
}
