/*
 * Builds grouper output by hand and runs it through the wrapper's model V1 extraction, comparing
 * the fixed-width flag strings it produces. It then sends whole fixed-width claims through process
 * for two dates and checks the DRG in each result. The helpers dx and output fill every record not
 * under test with fixed values, so each expected string depends only on the parts a test changes.
 */
package gov.garvalio.grouper.mainframe;

import gov.garvalio.grouper.mainframe.date.VersionDate;
import gov.syreto.msdrg.model.MsdrgDrgResult;
import gov.syreto.msdrg.model.MsdrgGrouperFlags;
import gov.syreto.msdrg.model.MsdrgHac;
import gov.syreto.msdrg.model.MsdrgValue;
import gov.syreto.msdrg.model.enumeration.MsdrgCodeSeverityFlag;
import gov.syreto.msdrg.model.enumeration.MsdrgGrc;
import gov.syreto.msdrg.model.enumeration.MsdrgHacCriteria;
import gov.syreto.msdrg.model.enumeration.MsdrgHacStatus;
import gov.syreto.msdrg.model.enumeration.MsdrgMedSurgType;
import gov.syreto.msdrg.model.enumeration.MsdrgProcedureHacUsage;
import gov.syreto.msdrg.model.enumeration.MsdrgSeverity;
import gov.syreto.msdrg.model.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.transfer.MsdrgInput;
import gov.syreto.msdrg.model.transfer.MsdrgOutputData;
import gov.syreto.msdrg.model.transfer.MsdrgOutputDxCode;
import gov.syreto.msdrg.model.transfer.MsdrgOutputPrCode;

import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static gov.syreto.msdrg.model.enumeration.MsdrgCodeSeverityFlag.CC;
import static gov.syreto.msdrg.model.enumeration.MsdrgCodeSeverityFlag.CC_EXCLUDED;
import static gov.syreto.msdrg.model.enumeration.MsdrgCodeSeverityFlag.MCC;
import static gov.syreto.msdrg.model.enumeration.MsdrgCodeSeverityFlag.MCC_EXCLUDED;
import static gov.syreto.msdrg.model.enumeration.MsdrgCodeSeverityFlag.NEITHER;
import static org.junit.jupiter.api.Assertions.assertEquals;

class MsdrgMainframeWrapperTest {
    /**
     * One result is shared by both DRG result slots of every output the helper builds.
     */
    private static final MsdrgDrgResult GROUPED = new MsdrgDrgResult(MsdrgGrc.OK, new MsdrgValue(4),
            new MsdrgValue(194), new MsdrgValue(193), MsdrgSeverity.CC, MsdrgMedSurgType.MEDICAL);

    /**
     * The helper passes its two flags to the constructor in the opposite order, so callers name
     * the final usage first.
     */
    private static MsdrgOutputDxCode dx(MsdrgCodeSeverityFlag finalUsage, MsdrgCodeSeverityFlag initialUsage) {
        return new MsdrgOutputDxCode(true, 0, initialUsage, finalUsage, List.of());
    }

    /**
     * Only the HAC status, the secondary diagnoses and the procedures vary. The grouper flags are
     * always 3, MCC and CC, and the first diagnosis always has NEITHER for both flags.
     */
    private static MsdrgOutputData output(MsdrgHacStatus hacStatus, List<MsdrgOutputDxCode> sdx,
            List<MsdrgOutputPrCode> procedures) {
        return new MsdrgOutputData(GROUPED, GROUPED, new MsdrgGrouperFlags(3, MsdrgSeverity.MCC, MsdrgSeverity.CC,
                hacStatus), new MsdrgOutputDxCode(true, 1, NEITHER, NEITHER, List.of()), sdx, procedures);
    }

    @Test
    void mapsGrouperDiagnosisAndProcedureFlags() {
        MsdrgMainframeWrapper wrapper = new MsdrgMainframeWrapper();
        // Six HACs on one code: only five slots are written.
        List<MsdrgHac> hacs = Collections.nCopies(6, new MsdrgHac(5, MsdrgHacCriteria.CRITERIA_MET));
        // The expected diagnosis string has one 25-character block per diagnosis, in order. The
        // fixed first diagnosis gives "110". The code with six HACs gives "113" and "051" written
        // five times. The six dx pairs give 104, 105, 106, 101, 102 and 100 in the order listed.
        // The last code, built with false, gives a single "0" and 24 blanks.
        MsdrgOutputData output = output(MsdrgHacStatus.FINAL_DRG_CHANGES, List.of(
                new MsdrgOutputDxCode(true, 1, MCC, NEITHER, hacs), dx(NEITHER, CC), dx(MCC_EXCLUDED, MCC),
                dx(CC_EXCLUDED, CC), dx(MCC, MCC), dx(CC, CC), dx(MCC, CC),
                new MsdrgOutputDxCode(false, 0, MCC, MCC, List.of())),
                List.of(new MsdrgOutputPrCode(true, 1, true, List.of(MsdrgProcedureHacUsage.NOT_APPLICABLE)),
                        new MsdrgOutputPrCode(false, 0, false, List.of())));
        // The input is built empty; the test relies only on the output set on the claim next.
        MsdrgClaim claim = new MsdrgClaim(MsdrgInput.builder().build());
        claim.setOutput(output);

        Map<String, Object> extracted = wrapper.extractFromClaimWithModelV1(
                Map.of("parsed_version_date", VersionDate.VERSION_391), claim);

        // This value and the one at the end of the test differ only in the fifth character, which
        // appears only when a HAC status is present.
        assertEquals("03122", extracted.get(FieldName.GROUPER_FLAGS.name()));
        assertEquals("110" + "000".repeat(5) + "0000000"
                + "113" + "051".repeat(5) + "0000000"
                + "104" + "0".repeat(22) + "105" + "0".repeat(22) + "106" + "0".repeat(22)
                + "101" + "0".repeat(22) + "102" + "0".repeat(22) + "100" + "0".repeat(22)
                + "0" + " ".repeat(24), extracted.get(FieldName.DIAGNOSIS_FLAGS.name()));
        // Procedures take 20 characters each: the first gives "11100" and zeros, and the one built
        // with false gives "0" and 19 blanks.
        assertEquals("11100" + "0".repeat(15) + "0" + " ".repeat(19), extracted.get(FieldName.PROCEDURE_FLAGS.name()));
        // Neither the claim nor the output carries a version here, so this field comes from the
        // parsed_version_date entry passed in the map.
        assertEquals("00139100", extracted.get(FieldName.GROUPER_VERSION.name()));
        // Without a HAC status the grouper flags stop at four characters.
        assertEquals("0312", wrapper.mapGrouperFlagOutputWithModelV1(output(null, List.of(), List.of())));
    }

    @Test
    void readsTheCodesAfterABlankDiagnosisAndProcedureSlot() throws Exception {
        MsdrgMainframeWrapper wrapper = new MsdrgMainframeWrapper();
        // Diagnosis slot 2 and procedure slot 1 are blank: E871 (a CC) and the OR procedure 0DTJ4ZZ
        // after them make the case surgical with a CC, DRG 342, through both models.
        String claim = "%-15s%-8s%-200s%-175s%240s";
        // Per VersionDateTest, 20211215 lies in the 390 range and 20221215 in the 400 range.
        for (String date : List.of("20211215", "20221215")) {
            String result = wrapper.process(String.format(claim, "080101", date, "K3580  Y        E871   Y",
                    "       0DTJ4ZZ", ""));
            // Characters 4 to 7 of the result hold the four-digit DRG; the date is passed as the
            // failure message.
            assertEquals("0342", result.substring(4, 8), date);
        }
    }
}
