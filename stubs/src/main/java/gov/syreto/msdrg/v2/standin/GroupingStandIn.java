// Stand-in: replaces the grouping logic of the grouper components (outside code). One routine for
// the v390, v391 and v400 MsdrgComponent and the legacy guni grouper: it groups a claim from the
// project's own grouper data, DataBlob, for the claim's version; it holds no answers of its own.
package gov.syreto.msdrg.v2.standin;

import com.quaranix.his.cer.foundation.model.GfcPoa;

import gov.syreto.msdrg.access.DataBlob;
import gov.syreto.msdrg.model.MsdrgDrgResult;
import gov.syreto.msdrg.model.MsdrgGrouperFlags;
import gov.syreto.msdrg.model.MsdrgHac;
import gov.syreto.msdrg.model.MsdrgValue;
import gov.syreto.msdrg.model.enumeration.MsdrgCodeSeverityFlag;
import gov.syreto.msdrg.model.enumeration.MsdrgGrc;
import gov.syreto.msdrg.model.enumeration.MsdrgHacCriteria;
import gov.syreto.msdrg.model.enumeration.MsdrgHacStatus;
import gov.syreto.msdrg.model.enumeration.MsdrgMedSurgType;
import gov.syreto.msdrg.model.enumeration.MsdrgSeverity;
import gov.syreto.msdrg.model.transfer.MsdrgOutputData;
import gov.syreto.msdrg.model.transfer.MsdrgOutputDxCode;
import gov.syreto.msdrg.model.transfer.MsdrgOutputPrCode;
import gov.syreto.msdrg.model.v2.access.DataAccess;
import gov.syreto.msdrg.model.v2.access.MsdrgDrgFormula;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.IntFunction;

/**
 * The principal diagnosis gives the MDC; secondaries count as CC or MCC unless the principal
 * excludes them; an OR procedure makes the case surgical. The DRG is the first formula of the MDC
 * by rank whose type (MED or SURG) and severity token (none, CC, MCC or CC|MCC) fit the case. The
 * final grouping drops the secondaries that are HACs (POA N or U), unless the hospital is exempt.
 */
public final class GroupingStandIn {
    /** DRG and base DRG of an ungroupable case. */
    public static final int UNGROUPABLE_DRG = 999;

    private record Dx(boolean recognized, int affectsDrg, MsdrgCodeSeverityFlag initialUsage,
            MsdrgCodeSeverityFlag finalUsage, List<Integer> hacNumbers, MsdrgHacCriteria criteria) {
    }

    private record Pr(boolean recognized, int affectsDrg, boolean operatingRoom) {
    }

    /**
     * One claim's grouping, handed out in either model version.
     */
    public record Grouping(MsdrgDrgResult initial, MsdrgDrgResult fin, MsdrgGrouperFlags flags, Dx pdx,
            List<Dx> sdx, List<Pr> procedures) {

        public MsdrgOutputData toV1() {
            return new MsdrgOutputData(initial, fin, flags, toV1(pdx), sdx.stream().map(Grouping::toV1).toList(),
                    procedures.stream().map(pr -> new MsdrgOutputPrCode(pr.recognized(), pr.affectsDrg(),
                            pr.operatingRoom(), List.of())).toList());
        }

        private static MsdrgOutputDxCode toV1(Dx dx) {
            return new MsdrgOutputDxCode(dx.recognized(), dx.affectsDrg(), dx.initialUsage(), dx.finalUsage(),
                    dx.hacNumbers().stream().map(hac -> new MsdrgHac(hac, dx.criteria())).toList());
        }

        public gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData toV2() {
            return new gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData(initial, fin,
                    new gov.syreto.msdrg.model.v2.MsdrgGrouperFlags(flags.getNumHacCategoriesSatisfied(),
                            flags.getInitialDrgSecondaryDxCcMcc(), flags.getFinalDrgSecondaryDxCcMcc(),
                            gov.syreto.msdrg.model.v2.enumeration.MsdrgHacStatus.valueOf(flags.getHacStatusValue().name())),
                    toV2(pdx), sdx.stream().map(Grouping::toV2).toList(),
                    procedures.stream().map(pr -> new gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputPrCode(
                            pr.recognized(), pr.affectsDrg(), pr.operatingRoom(),
                            List.<gov.syreto.msdrg.model.v2.enumeration.MsdrgProcedureHacUsage>of())).toList());
        }

        private static gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputDxCode toV2(Dx dx) {
            return new gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputDxCode(dx.recognized(), dx.affectsDrg(),
                    gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag.valueOf(dx.initialUsage().name()),
                    gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag.valueOf(dx.finalUsage().name()),
                    dx.hacNumbers().stream().map(hac -> new gov.syreto.msdrg.model.v2.MsdrgHac(hac, dx.criteria()))
                            .toList());
        }
    }

    private GroupingStandIn() {
    }

    /**
     * Groups one claim.
     *
     * @param pdx principal diagnosis, or null
     * @param sdx secondary diagnoses, with their POA values at the same index of sdxPoa
     */
    public static Grouping group(int version, String pdx, List<String> sdx, List<GfcPoa> sdxPoa,
            List<String> procedures, boolean poaExempt) {
        DataAccess data = DataBlob.getInstance();
        boolean pdxValid = pdx != null && data.isCodeValid(pdx, version);
        int mdc = pdxValid ? data.getCodeMdc(pdx, version).orElse(0) : 0;

        List<MsdrgCodeSeverityFlag> initialUsages = new ArrayList<>();
        List<MsdrgCodeSeverityFlag> finalUsages = new ArrayList<>();
        List<Dx> dxFacts = new ArrayList<>();
        for (int i = 0; i < sdx.size(); i++) {
            String code = sdx.get(i);
            boolean valid = data.isCodeValid(code, version);
            String severity = valid ? data.getCodeSeverity(code, version).orElse("") : "";
            boolean excluded = pdx != null && data.getExclusionsForCode(code, version).contains(pdx.toUpperCase());
            MsdrgCodeSeverityFlag usage = switch (severity) {
                case "MCC" -> excluded ? MsdrgCodeSeverityFlag.MCC_EXCLUDED : MsdrgCodeSeverityFlag.MCC;
                case "CC" -> excluded ? MsdrgCodeSeverityFlag.CC_EXCLUDED : MsdrgCodeSeverityFlag.CC;
                default -> MsdrgCodeSeverityFlag.NEITHER;
            };
            List<Integer> hacNumbers = valid ? data.getHacNumbers(code, version) : List.of();
            GfcPoa poa = sdxPoa.get(i);
            MsdrgHacCriteria criteria = poaExempt ? MsdrgHacCriteria.NOT_APPLIED
                    : poa == GfcPoa.N || poa == GfcPoa.U ? MsdrgHacCriteria.CRITERIA_MET
                    : MsdrgHacCriteria.CRITERIA_NOT_MET;
            boolean hac = !hacNumbers.isEmpty() && criteria == MsdrgHacCriteria.CRITERIA_MET;
            initialUsages.add(usage);
            finalUsages.add(hac && (usage == MsdrgCodeSeverityFlag.MCC || usage == MsdrgCodeSeverityFlag.CC)
                    ? MsdrgCodeSeverityFlag.NEITHER : usage);
            dxFacts.add(new Dx(valid, 0, usage, finalUsages.get(i), hacNumbers, criteria));
        }
        List<Boolean> operatingRoom = new ArrayList<>();
        List<Boolean> recognized = new ArrayList<>();
        for (String code : procedures) {
            List<String> attributes = data.getPrAttributes(code, version);
            recognized.add(!attributes.isEmpty());
            operatingRoom.add(attributes.contains("OR"));
        }

        boolean surgical = surgical(operatingRoom, -1);
        MsdrgSeverity initialSeverity = severity(initialUsages, -1);
        MsdrgSeverity finalSeverity = severity(finalUsages, -1);
        MsdrgDrgResult initial = drg(data, version, pdxValid, mdc, surgical, initialSeverity);
        // Final grouping, and again without each code: a code affects the DRG when leaving it out
        // changes the final DRG.
        IntFunction<MsdrgDrgResult> finalWithoutSdx = skip -> drg(data, version, pdxValid, mdc,
                surgical, severity(finalUsages, skip));
        MsdrgDrgResult fin = finalWithoutSdx.apply(-1);
        int finalDrg = fin.drg().getValue();

        List<Dx> sdxOutput = new ArrayList<>();
        for (int i = 0; i < dxFacts.size(); i++) {
            Dx dx = dxFacts.get(i);
            sdxOutput.add(new Dx(dx.recognized(), finalWithoutSdx.apply(i).drg().getValue() != finalDrg ? 1 : 0,
                    dx.initialUsage(), dx.finalUsage(), dx.hacNumbers(), dx.criteria()));
        }
        List<Pr> prOutput = new ArrayList<>();
        for (int i = 0; i < procedures.size(); i++) {
            MsdrgDrgResult without = drg(data, version, pdxValid, mdc, surgical(operatingRoom, i), finalSeverity);
            prOutput.add(new Pr(recognized.get(i), without.drg().getValue() != finalDrg ? 1 : 0,
                    operatingRoom.get(i)));
        }
        Dx pdxOutput = new Dx(pdxValid, finalDrg != UNGROUPABLE_DRG ? 1 : 0, MsdrgCodeSeverityFlag.NEITHER,
                MsdrgCodeSeverityFlag.NEITHER, List.of(), MsdrgHacCriteria.NOT_APPLIED);

        long hacCategories = dxFacts.stream().filter(dx -> dx.criteria() == MsdrgHacCriteria.CRITERIA_MET)
                .flatMap(dx -> dx.hacNumbers().stream()).distinct().count();
        MsdrgHacStatus hacStatus = hacCategories == 0 ? MsdrgHacStatus.NOT_APPLICABLE
                : fin.grc() != MsdrgGrc.OK ? MsdrgHacStatus.FINAL_DRG_UNGROUPABLE
                : finalDrg != initial.drg().getValue() ? MsdrgHacStatus.FINAL_DRG_CHANGES
                : MsdrgHacStatus.FINAL_DRG_NO_CHANGE;
        MsdrgGrouperFlags flags = new MsdrgGrouperFlags((int) hacCategories, initialSeverity, finalSeverity,
                hacStatus);
        return new Grouping(initial, fin, flags, pdxOutput, sdxOutput, prOutput);
    }

    private static boolean surgical(List<Boolean> operatingRoom, int skip) {
        for (int i = 0; i < operatingRoom.size(); i++) {
            if (i != skip && operatingRoom.get(i)) {
                return true;
            }
        }
        return false;
    }

    private static MsdrgSeverity severity(List<MsdrgCodeSeverityFlag> usages, int skip) {
        MsdrgSeverity severity = MsdrgSeverity.NONE;
        for (int i = 0; i < usages.size(); i++) {
            if (i != skip && usages.get(i) == MsdrgCodeSeverityFlag.MCC) {
                return MsdrgSeverity.MCC;
            } else if (i != skip && usages.get(i) == MsdrgCodeSeverityFlag.CC) {
                severity = MsdrgSeverity.CC;
            }
        }
        return severity;
    }

    private static MsdrgDrgResult drg(DataAccess data, int version, boolean pdxValid, int mdc, boolean surgical,
            MsdrgSeverity severity) {
        if (!pdxValid) {
            return ungroupable(MsdrgGrc.INVALID_PDX, mdc);
        }
        String type = surgical ? "SURG" : "MED";
        // Formula text: type, then an optional severity token of alternatives, e.g. "MED&CC|MCC".
        return data.getDrgFormulasForMdc(mdc, version).stream()
                .sorted(Comparator.comparingInt(MsdrgDrgFormula::getRank))
                .filter(formula -> {
                    String[] tokens = formula.getFormula().split("&");
                    return tokens[0].equals(type)
                            && (tokens.length == 1 || Arrays.asList(tokens[1].split("\\|")).contains(severity.name()));
                })
                .findFirst()
                .map(formula -> new MsdrgDrgResult(MsdrgGrc.OK, new MsdrgValue(mdc), new MsdrgValue(formula.getDrg()),
                        new MsdrgValue(formula.getBaseDrg()),
                        formula.getFormula().contains("&") ? severity : MsdrgSeverity.NONE,
                        surgical ? MsdrgMedSurgType.SURGICAL : MsdrgMedSurgType.MEDICAL))
                .orElseGet(() -> ungroupable(MsdrgGrc.NO_MATCHING_DRG, mdc));
    }

    private static MsdrgDrgResult ungroupable(MsdrgGrc grc, int mdc) {
        return new MsdrgDrgResult(grc, new MsdrgValue(mdc), new MsdrgValue(UNGROUPABLE_DRG),
                new MsdrgValue(UNGROUPABLE_DRG), MsdrgSeverity.NONE, MsdrgMedSurgType.NONE);
    }
}
