// Stand-in: replaces the grouper model version 2's MsdrgHac (outside code): one hospital-acquired
// condition of a diagnosis.
package gov.syreto.msdrg.model.v2;

import gov.syreto.msdrg.model.enumeration.MsdrgHacCriteria;

public class MsdrgHac {
    private final int hacNumber;
    private final MsdrgHacCriteria hacStatus;

    public MsdrgHac(int hacNumber, MsdrgHacCriteria hacStatus) {
        this.hacNumber = hacNumber;
        this.hacStatus = hacStatus;
    }

    public int getHacNumber() {
        return hacNumber;
    }

    public MsdrgHacCriteria getHacStatus() {
        return hacStatus;
    }
}
