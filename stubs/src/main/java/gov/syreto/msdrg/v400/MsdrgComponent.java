// Stand-in: replaces the grouper component for version 400 (outside code); it groups through the
// shared grouping stand-in, GroupingStandIn, from the project's grouper data, on the version 2
// model, and sends a trace line to the TRACE option's consumer when one is set.
package gov.syreto.msdrg.v400;

import com.quaranix.his.cer.foundation.Processable;

import gov.syreto.msdrg.model.v2.MsdrgOption;
import gov.syreto.msdrg.model.v2.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.v2.RuntimeOptions;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgHospitalStatusOptionFlag;
import gov.syreto.msdrg.model.v2.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputData;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputDxCode;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputPrCode;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData;
import gov.syreto.msdrg.v2.standin.GroupingStandIn;

import java.util.function.Consumer;

public class MsdrgComponent implements Processable<MsdrgClaim, MsdrgOption, MsdrgRuntimeOption> {
    private static final int VERSION = 400;
    private MsdrgRuntimeOption options;

    public MsdrgComponent(MsdrgRuntimeOption options) {
        this.options = options;
    }

    @Override
    public void reconfigure(MsdrgRuntimeOption options) {
        this.options = options;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void process(MsdrgClaim claim) {
        RuntimeOptions runtime = (RuntimeOptions) options.get(MsdrgOption.RUNTIME_OPTION_FLAGS);
        MsdrgInputData input = claim.getInput();
        MsdrgOutputData output = GroupingStandIn.group(VERSION,
                input.getPrincipalDiagnosisCode().map(MsdrgInputDxCode::getValue).orElse(null),
                input.getSecondaryDiagnosisCodes().stream().map(MsdrgInputDxCode::getValue).toList(),
                input.getSecondaryDiagnosisCodes().stream().map(MsdrgInputDxCode::getPoa).toList(),
                input.getProcedureCodes().stream().map(MsdrgInputPrCode::getValue).toList(),
                runtime != null && runtime.getPoaReportingExempt() == MsdrgHospitalStatusOptionFlag.EXEMPT).toV2();
        claim.setOutput(output);
        Consumer<String> trace = (Consumer<String>) options.get(MsdrgOption.TRACE);
        if (trace != null) {
            trace.accept("Grouper " + VERSION + " claim " + claim.getClaimId() + ": GRC "
                    + output.getFinalGrc().getGrouperReturnCode() + ", MDC " + output.getFinalMdc().getValue()
                    + ", initial DRG " + output.getInitialDrg().getValue() + ", final DRG "
                    + output.getFinalDrg().getValue());
        }
    }
}
