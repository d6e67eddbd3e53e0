package com.quaranix.his.cer.msdrg.converter;

import com.quaranix.his.cer.msdrg.access.config.MsdrgComponentConfig;

import gov.syreto.msdrg.model.v2.MsdrgOption;
import gov.syreto.msdrg.model.v2.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.v2.RuntimeOptions;
import gov.syreto.msdrg.model.v2.enumeration.MarkingLogicTieBreaker;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgAffectDrgOptionFlag;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgHospitalStatusOptionFlag;
import gov.syreto.msdrg.model.v2.transfer.MsdrgClaim;

/**
 * Turns the MSDRG configuration into the grouper's runtime options and claim values.
 */
public class MsdrgConfigConverter {

    /**
     * Affect-DRG values are computed and ties in the marking logic go by clinical significance;
     * the POA reporting exemption comes from the configuration.
     */
    public MsdrgRuntimeOption createComponentRuntimeFromConfig(MsdrgComponentConfig config) {
        RuntimeOptions runtime = new RuntimeOptions();
        runtime.setMarkingLogicTieBreaker(MarkingLogicTieBreaker.CLINICAL_SIGNIFICANCE);
        runtime.setComputeAffectDrg(MsdrgAffectDrgOptionFlag.COMPUTE);
        runtime.setPoaReportingExempt(config.isPoaReportingExempt() ? MsdrgHospitalStatusOptionFlag.EXEMPT
                : MsdrgHospitalStatusOptionFlag.NON_EXEMPT);
        MsdrgRuntimeOption options = new MsdrgRuntimeOption();
        options.put(MsdrgOption.RUNTIME_OPTION_FLAGS, runtime);
        return options;
    }

    /**
     * The configuration holds no value that the grouper reads from the claim itself (the POA
     * exemption travels in the runtime options), so the claim is returned as it is.
     */
    public MsdrgClaim addConfigValuesToClaim(MsdrgComponentConfig config, MsdrgClaim claim) {
        return claim;
    }
}
