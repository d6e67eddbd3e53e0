// Stand-in: replaces the grouper model version 2's MsdrgOutputData (outside code): the initial and
// final grouping of a claim and the result of each code.
package gov.syreto.msdrg.model.v2.transfer.output;

import gov.syreto.msdrg.model.MsdrgDrgResult;
import gov.syreto.msdrg.model.v2.MsdrgGrouperFlags;
import gov.syreto.msdrg.model.MsdrgValue;
import gov.syreto.msdrg.model.enumeration.MsdrgGrc;
import gov.syreto.msdrg.model.enumeration.MsdrgMedSurgType;
import gov.syreto.msdrg.model.enumeration.MsdrgSeverity;

import java.util.List;

public class MsdrgOutputData {
    private final MsdrgDrgResult initial;
    private final MsdrgDrgResult fin;
    private final MsdrgGrouperFlags grouperFlags;
    private final MsdrgOutputDxCode pdxOutput;
    private final List<MsdrgOutputDxCode> sdxOutput;
    private final List<MsdrgOutputPrCode> procOutput;

    public MsdrgOutputData(MsdrgDrgResult initial, MsdrgDrgResult fin, MsdrgGrouperFlags grouperFlags,
            MsdrgOutputDxCode pdxOutput, List<MsdrgOutputDxCode> sdxOutput, List<MsdrgOutputPrCode> procOutput) {
        this.initial = initial;
        this.fin = fin;
        this.grouperFlags = grouperFlags;
        this.pdxOutput = pdxOutput;
        this.sdxOutput = sdxOutput;
        this.procOutput = procOutput;
    }

    public MsdrgGrc getInitialGrc() {
        return initial.grc();
    }

    public MsdrgValue getInitialMdc() {
        return initial.mdc();
    }

    public MsdrgValue getInitialDrg() {
        return initial.drg();
    }

    public MsdrgValue getInitialBaseDrg() {
        return initial.baseDrg();
    }

    public MsdrgSeverity getInitialSeverity() {
        return initial.severity();
    }

    public MsdrgMedSurgType getInitialMedSugType() {
        return initial.medSurgType();
    }

    public MsdrgGrc getFinalGrc() {
        return fin.grc();
    }

    public MsdrgValue getFinalMdc() {
        return fin.mdc();
    }

    public MsdrgValue getFinalDrg() {
        return fin.drg();
    }

    public MsdrgValue getFinalBaseDrg() {
        return fin.baseDrg();
    }

    public MsdrgSeverity getFinalSeverity() {
        return fin.severity();
    }

    public MsdrgMedSurgType getFinalMedSugType() {
        return fin.medSurgType();
    }

    public MsdrgGrouperFlags getGrouperFlags() {
        return grouperFlags;
    }

    public MsdrgOutputDxCode getPdxOutput() {
        return pdxOutput;
    }

    public List<MsdrgOutputDxCode> getSdxOutput() {
        return sdxOutput;
    }

    public List<MsdrgOutputPrCode> getProcOutput() {
        return procOutput;
    }
}
