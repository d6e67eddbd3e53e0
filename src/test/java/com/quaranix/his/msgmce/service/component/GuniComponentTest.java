/*
 * Checks the grouper component through both of its entry points. processGuni, on a GuniRecord, and
 * processMsdrg, on an MsdrgClaim, report the same per-diagnosis HAC counts for the same codes and
 * POA values. It also checks how the record's DAA strings are parsed.
 */
package com.quaranix.his.msgmce.service.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quaranix.his.cer.foundation.model.GfcPoa;
import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.GuniRecord;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;

import gov.syreto.msdrg.model.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.transfer.MsdrgInput;
import gov.syreto.msdrg.model.transfer.MsdrgInputDxCode;

import java.util.List;

import org.junit.jupiter.api.Test;

class GuniComponentTest {

    /**
     * Returns the HAC count of each output diagnosis, in output order.
     */
    private static List<Integer> hacCounts(GuniComponentResponseData response) {
        return response.getOutputDiagnoses().stream().map(DiagnosisCode::getHacCount).toList();
    }

    @Test
    void hacIsCountedOnlyWhenItsCriteriaAreMet() throws Exception {
        GuniRecord guniRecord = new GuniRecord();
        guniRecord.setGrouperVersion(400);
        guniRecord.setOptionsFlags("N");
        // L89153 appears twice. With POA 'N' it counts one HAC and with POA 'Y' it counts none, so
        // POA alone decides here. The "N" option flag is the non-exempt setting that the mapper
        // produces when HAC logic is on.
        guniRecord.getPdxAndSdxCodes().addAll(List.of("J189", "L89153", "L89153"));
        guniRecord.getPoaFlags().addAll(List.of('Y', 'N', 'Y'));
        assertEquals(List.of(0, 1, 0), hacCounts(new GuniComponent(new String[0]).processGuni(guniRecord)));

        MsdrgClaim claim = new MsdrgClaim(MsdrgInput.builder()
                .withPrincipalDiagnosisCode(new MsdrgInputDxCode("J189", GfcPoa.Y))
                .withSecondaryDiagnosisCodes(List.of(new MsdrgInputDxCode("L89153", GfcPoa.N),
                        new MsdrgInputDxCode("L89153", GfcPoa.Y)))
                .build());
        // Default runtime options give the same counts as the Guni path with flag "N".
        assertEquals(List.of(0, 1, 0), hacCounts(new GuniComponent().processMsdrg(claim, new MsdrgRuntimeOption())));
    }

    @Test
    void daaValuesAreTrimmedAndMissingOnesAllowed() throws Exception {
        GuniComponent guniComponent = new GuniComponent(new String[0]);
        GuniRecord guniRecord = new GuniRecord();
        guniRecord.getPdxAndSdxCodes().add("K3580");
        guniRecord.getProcedures().addAll(List.of("0DTJ4ZZ", "0BH17EZ", "0BH17EZ"));
        // Three procedures with only two DAA values: an empty value is accepted, " 2 " is trimmed
        // before parsing, and the third procedure has no value at all.
        guniRecord.getDaaFlags().addAll(List.of("", " 2 "));
        assertEquals(3, guniComponent.processGuni(guniRecord).getOutputProcedures().size());
        // A value that is not a number after trimming makes the integer parse throw, and
        // processGuni lets it through.
        guniRecord.getDaaFlags().set(1, "2x");
        assertThrows(NumberFormatException.class, () -> guniComponent.processGuni(guniRecord));
    }
}
