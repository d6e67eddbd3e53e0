// Stand-in for the legacy grouper gov.syreto.grouper.domain.guni (outside code): codes are loaded
// into numbered slots, grouped through the shared grouping stand-in (GroupingStandIn, from the
// project's grouper data) and unloaded as the legacy flag strings of the version 1 model.
package gov.syreto.grouper.domain;

import com.quaranix.his.cer.foundation.model.GfcPoa;
import com.ralmemex.domain.DomainEnvironment;
import com.ralmemex.domain.DomainInteger;
import com.ralmemex.domain.DomainString;

import gov.syreto.msdrg.model.MsdrgDrgResult;
import gov.syreto.msdrg.model.enumeration.MsdrgHacCriteria;
import gov.syreto.msdrg.model.transfer.MsdrgOutputData;
import gov.syreto.msdrg.v2.standin.GroupingStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Diagnosis slot 0 holds the admit diagnosis, slot 1 the principal and the slots above it the
 * secondary diagnoses; procedure slots start at 0. The domain resources are not read: the data is
 * the project's own. Options flags starting with 'E' mean a POA-exempt hospital (no HAC logic).
 */
public class guni {

    private final TreeMap<Integer, String[]> dxSlots = new TreeMap<>();
    private final TreeMap<Integer, String> sgSlots = new TreeMap<>();
    private GroupingStandIn.Grouping grouping;
    private MsdrgOutputData output;

    public guni(DomainEnvironment domainEnvironment, String[] domainResources) {
    }

    /**
     * Starts a new record: the codes loaded before are dropped. Age, sex, discharge status and
     * birth weight play no part in the stand-in's grouping.
     */
    public void guni_VarInitRecord(String caseId, int ageInYears, int sex, int dischargeStatus, int ageDaysAdmit,
            int ageDaysDischarge, int birthWeightOption, int birthWeight, int dxIcdVersion, int sgIcdVersion) {
        dxSlots.clear();
        sgSlots.clear();
        grouping = null;
        output = null;
    }

    public void guni_VarLoadDxCode(int slot, String code, String poa) {
        dxSlots.put(slot, new String[] {Objects.toString(code, "").trim(), poa.trim()});
    }

    /**
     * daa (days after admission) plays no part in the stand-in's grouping.
     */
    public void guni_VarLoadSgCode(int slot, String code, int daa) {
        sgSlots.put(slot, code.trim());
    }

    public void guni_VarGroup(String grouperFamily, int grouperVersion, String optionsFlags, DomainInteger grc,
            DomainInteger mdc, DomainInteger baseDrg, DomainInteger severity, DomainInteger drg,
            DomainInteger medSurg, DomainString grouperFlags, DomainString optionFlagsUsed) {
        boolean poaExempt = optionsFlags != null && optionsFlags.startsWith("E");
        String[] pdx = dxSlots.get(1);
        List<String> sdx = new ArrayList<>();
        List<GfcPoa> sdxPoa = new ArrayList<>();
        dxSlots.tailMap(2).values().forEach(dx -> {
            sdx.add(dx[0]);
            sdxPoa.add(Arrays.stream(GfcPoa.values()).filter(poa -> poa.name().equals(dx[1])).findFirst()
                    .orElse(GfcPoa.BLANK));
        });
        grouping = GroupingStandIn.group(grouperVersion, pdx == null ? null : pdx[0], sdx, sdxPoa,
                new ArrayList<>(sgSlots.values()), poaExempt);
        output = grouping.toV1();
        fill(grouping.fin(), grc, mdc, baseDrg, severity, drg, medSurg);
        grouperFlags.setValue(output.getGrouperFlags().toString());
        optionFlagsUsed.setValue(poaExempt ? "E" : "N");
    }

    public void guni_VarGetInitial(DomainInteger grc, DomainInteger mdc, DomainInteger baseDrg,
            DomainInteger severity, DomainInteger drg, DomainInteger medSurg) {
        fill(grouping.initial(), grc, mdc, baseDrg, severity, drg, medSurg);
    }

    /**
     * The flags of the diagnosis in the slot (1 the principal, above it the secondaries), and the
     * number of its HACs whose criteria are met.
     */
    public void guni_VarUnloadDxResults(int slot, DomainString flag, DomainInteger hacCount) {
        var dx = slot == 1 ? output.getPdxOutput() : output.getSdxOutput().get(slot - 2);
        flag.setValue(dx.getLegacyFlagString());
        hacCount.setValue((int) dx.getHacs().stream()
                .filter(hac -> hac.getHacStatus() == MsdrgHacCriteria.CRITERIA_MET).count());
    }

    public void guni_VarUnloadSgResults(int slot, DomainString flag) {
        flag.setValue(output.getProcOutput().get(slot).getLegacyFlagString());
    }

    private static void fill(MsdrgDrgResult result, DomainInteger grc, DomainInteger mdc, DomainInteger baseDrg,
            DomainInteger severity, DomainInteger drg, DomainInteger medSurg) {
        grc.setValue(result.grc().getGrouperReturnCode());
        mdc.setValue(result.mdc().getValue());
        baseDrg.setValue(result.baseDrg().getValue());
        severity.setValue(result.severity().getSeverityLevel());
        drg.setValue(result.drg().getValue());
        medSurg.setValue(result.medSurgType().getIntValue());
    }
}
