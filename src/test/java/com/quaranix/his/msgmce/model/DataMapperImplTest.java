/*
 * Tests how DataMapperImpl turns one MsgMceInput into the two grouper inputs, an MsdrgClaim and a
 * GuniRecord. It also checks how the HAC setting becomes option flags, and how grouped and edited
 * component responses are merged into an MsgMceOutput. The shared input builder makes one record
 * whose codes are lower case, padded with trailing blanks, partly all-blank, and carry POA values
 * other than Y and N. Each test can then check trimming, upper-casing, dropping blank codes and
 * normalising POA values on the same data.
 */
package com.quaranix.his.msgmce.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.quaranix.his.cer.foundation.model.GfcPoa;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;

import gov.syreto.msdrg.model.MsdrgOption;
import gov.syreto.msdrg.model.RuntimeOptions;
import gov.syreto.msdrg.model.enumeration.MsdrgHospitalStatusOptionFlag;
import gov.syreto.msdrg.model.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.transfer.MsdrgInputDxCode;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DataMapperImplTest {

    private final DataMapperImpl mapper = new DataMapperImpl();

    /**
     * Only applyHacLogic varies between calls. The principal diagnosis "j189   " is lower case and
     * padded, one secondary diagnosis is all blanks, the POA values include ' ' and '1', and the
     * principal procedure is blank.
     */
    private static MsgMceInput input(String applyHacLogic) {
        MsgMceInput input = new MsgMceInput();
        input.setApplyHacLogic(applyHacLogic);
        input.setPrincipalDiagnosis(new DiagnosisCode("j189   ", 'Y'));
        input.setSecondaryDiagnoses(new ArrayList<>(List.of(new DiagnosisCode("L89153 ", 'N'),
                new DiagnosisCode("       ", 'Y'), new DiagnosisCode("E871", ' '), new DiagnosisCode("I5021", '1'))));
        input.setPrincipalProcedure(new ProcedureCode("       "));
        input.setSecondaryProcedures(List.of(new ProcedureCode("0DTJ4ZZ")));
        return input;
    }

    @Test
    void codesAndPoaAreMappedWithBlanksLeftOut() {
        MsdrgClaim claim = mapper.mapInputToMsdrgClaim(input("Y"));
        assertEquals("J189", claim.getInput().getPrincipalDiagnosisCode().get().getValue());
        // Traced: the blank secondary code is dropped, leaving three POA values. 'N' maps to N, '
        // ' maps to BLANK and '1' also maps to BLANK, so any value besides the ones the mapper
        // knows becomes BLANK.
        assertEquals(List.of(GfcPoa.N, GfcPoa.BLANK, GfcPoa.BLANK),
                claim.getInput().getSecondaryDiagnosisCodes().stream().map(MsdrgInputDxCode::getPoa).toList());
        // The blank principal procedure is left out, so the first procedure code is the secondary
        // one.
        assertEquals("0DTJ4ZZ", claim.getInput().getProcedureCodes().get(0).getValue());
        GuniRecord guniRecord = mapper.mapInputToGuni(input("Y"));
        // The GuniRecord keeps the principal and secondary codes in one list, principal first,
        // trimmed and upper-cased, with the blank code removed.
        assertEquals(List.of("J189", "L89153", "E871", "I5021"), guniRecord.getPdxAndSdxCodes());
        // Unlike the claim, the Guni POA list keeps raw characters: 'Y' and 'N' pass through, ' '
        // stays, and '1' becomes ' '.
        assertEquals(List.of('Y', 'N', ' ', ' '), guniRecord.getPoaFlags());
        assertEquals(List.of("0DTJ4ZZ"), guniRecord.getProcedures());

        // With no principal diagnosis, the claim's Optional is empty, but the GuniRecord still
        // gets one empty-string entry in the principal position.
        MsgMceInput noPrincipal = new MsgMceInput();
        assertFalse(mapper.mapInputToMsdrgClaim(noPrincipal).getInput().getPrincipalDiagnosisCode().isPresent());
        assertEquals(List.of(""), mapper.mapInputToGuni(noPrincipal).getPdxAndSdxCodes());
    }

    @Test
    void hacLogicOffIsAPoaExemptRun() {
        // applyHacLogic "N" gives the Guni option flag "E" and the MSDRG exempt flag; "Y" gives
        // "N" and non-exempt.
        assertEquals("E", mapper.mapInputToGuni(input("N")).getOptionsFlags());
        assertEquals("N", mapper.mapInputToGuni(input("Y")).getOptionsFlags());
        assertEquals(MsdrgHospitalStatusOptionFlag.EXEMPT, ((RuntimeOptions) mapper.getRuntimeOptionsFromInput(input("N"))
                .get(MsdrgOption.RUNTIME_OPTION_FLAGS)).getPoaReportingExempt());
        assertEquals(MsdrgHospitalStatusOptionFlag.NON_EXEMPT, ((RuntimeOptions) mapper.getRuntimeOptionsFromInput(input("Y"))
                .get(MsdrgOption.RUNTIME_OPTION_FLAGS)).getPoaReportingExempt());
    }

    @Test
    void editFlagPositionsBecomeReturnFlags() {
        MceComponentResponseData edited = new MceComponentResponseData();
        edited.setAdmitDx("J1899", "1");
        edited.addDxCodeAndEdits("J189", "0");
        edited.addDxCodeAndEdits("E871", "011");
        edited.addSgCodeAndEdits("0DTJ4ZX", "1");
        GuniComponentResponseData grouped = new GuniComponentResponseData();
        grouped.addDxCodeAndFlags(null, "11000000000000000000", "000000000000000", 0);
        MsgMceOutput output = mapper.mapToOutput(grouped, edited, "400");
        // An edit string of "1" on the admit diagnosis means its first edit position is set, which
        // reads as "Invalid diagnosis code".
        assertEquals("Invalid diagnosis code", output.admitDiagnosis.getEdits());
        assertEquals("J189", output.diagnoses.get(0).getCodeValue());
        assertEquals("11000000000000000000", output.diagnoses.get(0).getReturnFlags());
        assertEquals("", output.diagnoses.get(0).getEdits());
        // The edit string "011" has positions 2 and 3 set. Each set position becomes "Diagnosis
        // edit N" with a 1-based N, and the names are joined with ", ".
        assertEquals("Diagnosis edit 2, Diagnosis edit 3", output.diagnoses.get(1).getEdits());
        // The procedure edit string "1" sets position 1, which reads as "Invalid procedure code".
        assertEquals("Invalid procedure code", output.procedures.get(0).getEdits());
    }
}
