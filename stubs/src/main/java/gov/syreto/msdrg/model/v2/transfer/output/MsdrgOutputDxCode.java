// Stand-in: replaces the grouper model version 2's MsdrgOutputDxCode (outside code): a diagnosis's
// grouping result.
package gov.syreto.msdrg.model.v2.transfer.output;

import gov.syreto.msdrg.model.v2.MsdrgHac;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag;

import java.util.List;

public class MsdrgOutputDxCode {
    private final boolean recognized;
    private final Integer affectsDrg;
    private final MsdrgCodeSeverityFlag initialSeverityUsage;
    private final MsdrgCodeSeverityFlag finalSeverityUsage;
    private final List<MsdrgHac> hacs;

    public MsdrgOutputDxCode(boolean recognized, Integer affectsDrg, MsdrgCodeSeverityFlag initialSeverityUsage,
            MsdrgCodeSeverityFlag finalSeverityUsage, List<MsdrgHac> hacs) {
        this.recognized = recognized;
        this.affectsDrg = affectsDrg;
        this.initialSeverityUsage = initialSeverityUsage;
        this.finalSeverityUsage = finalSeverityUsage;
        this.hacs = hacs;
    }

    public boolean isDiagnosisRecognizedByGrouper() {
        return recognized;
    }

    public Integer getDiagnosisAffectsDrg() {
        return affectsDrg;
    }

    public MsdrgCodeSeverityFlag getInitialSeverityUsage() {
        return initialSeverityUsage;
    }

    public MsdrgCodeSeverityFlag getFinalSeverityUsage() {
        return finalSeverityUsage;
    }

    public List<MsdrgHac> getHacs() {
        return hacs;
    }
}
