// Stand-in: replaces the grouper component for version 390 (outside code); it groups through the
// shared grouping stand-in, GroupingStandIn, from the project's grouper data.
package gov.syreto.msdrg.v390;

import com.quaranix.his.cer.foundation.Processable;

import gov.syreto.msdrg.model.MsdrgOption;
import gov.syreto.msdrg.model.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.RuntimeOptions;
import gov.syreto.msdrg.model.enumeration.MsdrgHospitalStatusOptionFlag;
import gov.syreto.msdrg.model.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.transfer.MsdrgInputData;
import gov.syreto.msdrg.model.transfer.MsdrgInputDxCode;
import gov.syreto.msdrg.model.transfer.MsdrgInputPrCode;
import gov.syreto.msdrg.v2.standin.GroupingStandIn;

public class MsdrgComponent implements Processable<MsdrgClaim, MsdrgOption, MsdrgRuntimeOption> {
    private final int version;
    private MsdrgRuntimeOption options;

    public MsdrgComponent(MsdrgRuntimeOption options) {
        this(options, 390);
    }

    protected MsdrgComponent(MsdrgRuntimeOption options, int version) {
        this.options = options;
        this.version = version;
    }

    @Override
    public void reconfigure(MsdrgRuntimeOption options) {
        this.options = options;
    }

    @Override
    public void process(MsdrgClaim claim) {
        RuntimeOptions runtime = (RuntimeOptions) options.get(MsdrgOption.RUNTIME_OPTION_FLAGS);
        MsdrgInputData input = claim.getInput();
        claim.setOutput(GroupingStandIn.group(version,
                input.getPrincipalDiagnosisCode().map(MsdrgInputDxCode::getValue).orElse(null),
                input.getSecondaryDiagnosisCodes().stream().map(MsdrgInputDxCode::getValue).toList(),
                input.getSecondaryDiagnosisCodes().stream().map(MsdrgInputDxCode::getPoa).toList(),
                input.getProcedureCodes().stream().map(MsdrgInputPrCode::getValue).toList(),
                runtime != null && runtime.getPoaReportingExempt() == MsdrgHospitalStatusOptionFlag.EXEMPT).toV1());
    }
}
