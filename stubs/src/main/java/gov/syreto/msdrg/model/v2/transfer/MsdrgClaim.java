// Stand-in: replaces the grouper model version 2's MsdrgClaim (outside code): a claim's input and,
// once processed, its output.
package gov.syreto.msdrg.model.v2.transfer;

import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputData;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData;

import java.util.Optional;
import java.util.UUID;

public class MsdrgClaim {
    private final String claimId = UUID.randomUUID().toString();
    private final MsdrgInputData input;
    private MsdrgOutputData output;

    public MsdrgClaim(MsdrgInputData input) {
        this.input = input;
    }

    public String getClaimId() {
        return claimId;
    }

    public MsdrgInputData getInput() {
        return input;
    }

    public Optional<MsdrgOutputData> getOutput() {
        return Optional.ofNullable(output);
    }

    public void setOutput(MsdrgOutputData output) {
        this.output = output;
    }
}
