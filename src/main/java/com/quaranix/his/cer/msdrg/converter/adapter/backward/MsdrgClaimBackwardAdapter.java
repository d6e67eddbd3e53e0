/*
 * Lets a legacy grouper component read a version 2 claim. The constructor wraps the v2 input in
 * InputAdapter and hands that to the legacy claim, and each getter converts the v2 codes to legacy
 * codes at the time it is called.
 */
package com.quaranix.his.cer.msdrg.converter.adapter.backward;

import gov.syreto.msdrg.model.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.transfer.MsdrgInputData;
import gov.syreto.msdrg.model.transfer.MsdrgInputDxCode;
import gov.syreto.msdrg.model.transfer.MsdrgInputPrCode;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Presents a claim of the current grouper model to a legacy (version 1 model) component. The
 * legacy component's output stays on this adapter.
 */
public class MsdrgClaimBackwardAdapter extends MsdrgClaim {

    public MsdrgClaimBackwardAdapter(gov.syreto.msdrg.model.v2.transfer.MsdrgClaim claim) {
        super(new InputAdapter(claim.getInput()));
    }

    private static final class InputAdapter implements MsdrgInputData {

        /**
         * Held by reference, not copied, so every call reads the v2 input as it is at that moment.
         */
        private final gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputData input;

        private InputAdapter(gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputData input) {
            this.input = input;
        }

        @Override
        public Optional<MsdrgInputDxCode> getPrincipalDiagnosisCode() {
            return input.getPrincipalDiagnosisCode().map(InputAdapter::toLegacy);
        }

        @Override
        public List<MsdrgInputDxCode> getSecondaryDiagnosisCodes() {
            return input.getSecondaryDiagnosisCodes().stream().map(InputAdapter::toLegacy).collect(Collectors.toList());
        }

        @Override
        public List<MsdrgInputPrCode> getProcedureCodes() {
            // Only the procedure code is handed on; the days after admission carried by the v2
            // code aren't passed to the legacy code.
            return input.getProcedureCodes().stream().map(code -> new MsdrgInputPrCode(code.getValue()))
                    .collect(Collectors.toList());
        }

        private static MsdrgInputDxCode toLegacy(gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputDxCode code) {
            return new MsdrgInputDxCode(code.getValue(), code.getPoa());
        }
    }
}
