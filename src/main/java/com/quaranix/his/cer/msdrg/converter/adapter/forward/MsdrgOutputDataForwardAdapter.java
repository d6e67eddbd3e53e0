/*
 * Rebuilds a legacy grouper output in the v2 model by handing converted values straight to the v2
 * constructor. The legacy initial and final grouping results each become an MsdrgDrgResult built
 * from the matching six values. The flags, principal diagnosis, secondary diagnoses and procedures
 * pass through the three toCurrent overloads, which are chosen by argument type.
 */
package com.quaranix.his.cer.msdrg.converter.adapter.forward;

import gov.syreto.msdrg.model.MsdrgDrgResult;
import gov.syreto.msdrg.model.v2.MsdrgGrouperFlags;
import gov.syreto.msdrg.model.v2.MsdrgHac;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgHacStatus;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgProcedureHacUsage;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputDxCode;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputPrCode;

import java.util.stream.Collectors;

/**
 * A legacy (version 1 model) component's output in the current model's form. Values the two
 * models share are taken over; enumerations are matched by name.
 */
public class MsdrgOutputDataForwardAdapter extends MsdrgOutputData {

    public MsdrgOutputDataForwardAdapter(gov.syreto.msdrg.model.transfer.MsdrgOutputData legacy) {
        // Argument order follows the v2 constructor: initial result, final result, flags,
        // principal diagnosis output, secondary list, procedure list. The lists are new and keep
        // the legacy order.
        super(new MsdrgDrgResult(legacy.getInitialGrc(), legacy.getInitialMdc(), legacy.getInitialDrg(),
                        legacy.getInitialBaseDrg(), legacy.getInitialSeverity(), legacy.getInitialMedSugType()),
                new MsdrgDrgResult(legacy.getFinalGrc(), legacy.getFinalMdc(), legacy.getFinalDrg(),
                        legacy.getFinalBaseDrg(), legacy.getFinalSeverity(), legacy.getFinalMedSugType()),
                toCurrent(legacy.getGrouperFlags()),
                toCurrent(legacy.getPdxOutput()),
                legacy.getSdxOutput().stream().map(MsdrgOutputDataForwardAdapter::toCurrent).collect(Collectors.toList()),
                legacy.getProcOutput().stream().map(MsdrgOutputDataForwardAdapter::toCurrent).collect(Collectors.toList()));
    }

    private static MsdrgGrouperFlags toCurrent(gov.syreto.msdrg.model.MsdrgGrouperFlags flags) {
        // Counts and CC/MCC values are copied as they are. Only the HAC status is converted, by
        // name, so a legacy status with no v2 constant throws IllegalArgumentException.
        return new MsdrgGrouperFlags(flags.getNumHacCategoriesSatisfied(), flags.getInitialDrgSecondaryDxCcMcc(),
                flags.getFinalDrgSecondaryDxCcMcc(), MsdrgHacStatus.valueOf(flags.getHacStatusValue().name()));
    }

    private static MsdrgOutputDxCode toCurrent(gov.syreto.msdrg.model.transfer.MsdrgOutputDxCode code) {
        // Recognition and affects-DRG are copied as they are, both severity usages are matched by
        // name, and each HAC is rebuilt from its number and status.
        return new MsdrgOutputDxCode(code.isDiagnosisRecognizedByGrouper(), code.getDiagnosisAffectsDrg(),
                MsdrgCodeSeverityFlag.valueOf(code.getInitialSeverityUsage().name()),
                MsdrgCodeSeverityFlag.valueOf(code.getFinalSeverityUsage().name()),
                code.getHacs().stream().map(hac -> new MsdrgHac(hac.getHacNumber(), hac.getHacStatus()))
                        .collect(Collectors.toList()));
    }

    /**
     * Each HAC usage is matched by name, and the list keeps its order.
     */
    private static MsdrgOutputPrCode toCurrent(gov.syreto.msdrg.model.transfer.MsdrgOutputPrCode code) {
        return new MsdrgOutputPrCode(code.isProcedureRecognizedByGrouper(), code.getProcedureAffectsDrg(),
                code.isProcedureIsOperatingRoomProcedure(), code.getHacUsage().stream()
                        .map(usage -> MsdrgProcedureHacUsage.valueOf(usage.name())).collect(Collectors.toList()));
    }
}
