package com.quaranix.his.cer.msdrg.converter;

import com.quaranix.his.cer.msdrg.access.MsdrgAdditionalPropertyKey;
import com.quaranix.his.cer.msdrg.resource.unit.MsdrgUnitConfiguration;
import com.quaranix.his.cer.utility.dataformat.Claim;

import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData;

/**
 * Puts what the MSDRG unit adds on a claim as the claim's additional properties.
 */
public final class MsdrgOutputSetter {

    private MsdrgOutputSetter() {
    }

    public static void setOutput(Claim claim, MsdrgOutputData output) {
        claim.getAdditionalProperties().put(MsdrgAdditionalPropertyKey.MSDRG_OUTPUT, output);
    }

    /**
     * Stores a copy of the unit's part of the configuration, as it was when the claim was grouped.
     */
    public static void setConfig(Claim claim, MsdrgUnitConfiguration config) {
        claim.getAdditionalProperties().put(MsdrgAdditionalPropertyKey.MSDRG_CONFIGURATION,
                new MsdrgUnitConfiguration(config));
    }
}
