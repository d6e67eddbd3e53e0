/*
 * Copies the v2 runtime flags into a legacy RuntimeOptions and stores it under the legacy
 * RUNTIME_OPTION_FLAGS key; no other option is read.
 */
package com.quaranix.his.cer.msdrg.converter.adapter.backward;

import gov.syreto.msdrg.model.MsdrgOption;
import gov.syreto.msdrg.model.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.RuntimeOptions;
import gov.syreto.msdrg.model.enumeration.MarkingLogicTieBreaker;
import gov.syreto.msdrg.model.enumeration.MsdrgAffectDrgOptionFlag;
import gov.syreto.msdrg.model.enumeration.MsdrgHospitalStatusOptionFlag;

/**
 * The current runtime options in the legacy (version 1 model) form. The legacy model has no
 * trace option, so a TRACE consumer is not handed on.
 */
public class MsdrgRuntimeOptionBackwardAdapter extends MsdrgRuntimeOption {

    private static final long serialVersionUID = 1L;

    public MsdrgRuntimeOptionBackwardAdapter(gov.syreto.msdrg.model.v2.MsdrgRuntimeOption options) {
        Object flags = options.get(gov.syreto.msdrg.model.v2.MsdrgOption.RUNTIME_OPTION_FLAGS);
        // instanceof is also false for an absent entry, so options without v2 flags give an empty
        // legacy map.
        if (flags instanceof gov.syreto.msdrg.model.v2.RuntimeOptions) {
            gov.syreto.msdrg.model.v2.RuntimeOptions current = (gov.syreto.msdrg.model.v2.RuntimeOptions) flags;
            RuntimeOptions legacy = new RuntimeOptions();
            // An unset tie-breaker or affect-DRG value stays unset in the legacy options. Each set
            // value must have a legacy constant of the same name, or valueOf throws
            // IllegalArgumentException.
            if (current.getMarkingLogicTieBreaker() != null) {
                legacy.setMarkingLogicTieBreaker(MarkingLogicTieBreaker.valueOf(current.getMarkingLogicTieBreaker().name()));
            }
            if (current.getComputeAffectDrg() != null) {
                legacy.setComputeAffectDrg(MsdrgAffectDrgOptionFlag.valueOf(current.getComputeAffectDrg().name()));
            }
            // The POA flag is converted without a null check, so the v2 flags must carry one, as
            // MsdrgConfigConverter's options always do.
            legacy.setPoaReportingExempt(MsdrgHospitalStatusOptionFlag.valueOf(current.getPoaReportingExempt().name()));
            put(MsdrgOption.RUNTIME_OPTION_FLAGS, legacy);
        }
    }
}
