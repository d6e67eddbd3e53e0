// Stand-in: replaces the grouper model version 2's grouper flags (outside code): HAC count and
// status, and the CC/MCC severity that the secondary diagnoses gave the initial and the final DRG.
package gov.syreto.msdrg.model.v2;

import gov.syreto.msdrg.model.v2.enumeration.MsdrgHacStatus;
import gov.syreto.msdrg.model.enumeration.MsdrgSeverity;

public class MsdrgGrouperFlags {
    private final int numHacCategoriesSatisfied;
    private final MsdrgSeverity initialDrgSecondaryDxCcMcc;
    private final MsdrgSeverity finalDrgSecondaryDxCcMcc;
    private final MsdrgHacStatus hacStatusValue;

    public MsdrgGrouperFlags(int numHacCategoriesSatisfied, MsdrgSeverity initialDrgSecondaryDxCcMcc,
            MsdrgSeverity finalDrgSecondaryDxCcMcc, MsdrgHacStatus hacStatusValue) {
        this.numHacCategoriesSatisfied = numHacCategoriesSatisfied;
        this.initialDrgSecondaryDxCcMcc = initialDrgSecondaryDxCcMcc;
        this.finalDrgSecondaryDxCcMcc = finalDrgSecondaryDxCcMcc;
        this.hacStatusValue = hacStatusValue;
    }

    public int getNumHacCategoriesSatisfied() {
        return numHacCategoriesSatisfied;
    }

    public MsdrgSeverity getInitialDrgSecondaryDxCcMcc() {
        return initialDrgSecondaryDxCcMcc;
    }

    public MsdrgSeverity getFinalDrgSecondaryDxCcMcc() {
        return finalDrgSecondaryDxCcMcc;
    }

    public MsdrgHacStatus getHacStatusValue() {
        return hacStatusValue;
    }
}
