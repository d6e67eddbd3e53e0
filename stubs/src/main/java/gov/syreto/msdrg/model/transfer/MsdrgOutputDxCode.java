// Stand-in: replaces the grouper model's MsdrgOutputDxCode (outside code): a diagnosis's grouping
// result.
package gov.syreto.msdrg.model.transfer;

import gov.syreto.msdrg.model.MsdrgHac;
import gov.syreto.msdrg.model.enumeration.MsdrgCodeSeverityFlag;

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

    /**
     * The legacy 20-character flags: recognized, affects DRG, initial and final severity usage, HAC
     * count, then five HAC slots (characters 5-19) of usage digit and two-digit HAC number.
     */
    public String getLegacyFlagString() {
        StringBuilder flags = new StringBuilder().append(recognized ? 1 : 0).append(affectsDrg)
                .append(initialSeverityUsage.ordinal()).append(finalSeverityUsage.ordinal()).append(hacs.size());
        for (int i = 0; i < 5; i++) {
            flags.append(i < hacs.size()
                    ? String.format("%d%02d", hacs.get(i).getHacStatus().getIntValue(), hacs.get(i).getHacNumber())
                    : "000");
        }
        return flags.toString();
    }
}
