// Stand-in: replaces the grouper model version 2's RuntimeOptions (outside code): the runtime
// option flags.
package gov.syreto.msdrg.model.v2;

import gov.syreto.msdrg.model.v2.enumeration.MarkingLogicTieBreaker;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgAffectDrgOptionFlag;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgHospitalStatusOptionFlag;

public class RuntimeOptions {
    private MarkingLogicTieBreaker markingLogicTieBreaker;
    private MsdrgAffectDrgOptionFlag computeAffectDrg;
    private MsdrgHospitalStatusOptionFlag poaReportingExempt = MsdrgHospitalStatusOptionFlag.NON_EXEMPT;

    public void setMarkingLogicTieBreaker(MarkingLogicTieBreaker markingLogicTieBreaker) {
        this.markingLogicTieBreaker = markingLogicTieBreaker;
    }

    public void setComputeAffectDrg(MsdrgAffectDrgOptionFlag computeAffectDrg) {
        this.computeAffectDrg = computeAffectDrg;
    }

    public void setPoaReportingExempt(MsdrgHospitalStatusOptionFlag poaReportingExempt) {
        this.poaReportingExempt = poaReportingExempt;
    }

    public MarkingLogicTieBreaker getMarkingLogicTieBreaker() {
        return markingLogicTieBreaker;
    }

    public MsdrgAffectDrgOptionFlag getComputeAffectDrg() {
        return computeAffectDrg;
    }

    public MsdrgHospitalStatusOptionFlag getPoaReportingExempt() {
        return poaReportingExempt;
    }
}
