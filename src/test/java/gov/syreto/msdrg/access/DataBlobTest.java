/*
 * Queries the shared DataBlob for code validity, MDCs, severities, attributes, exclusions,
 * clusters, HACs, DRG formulas and descriptions, each at a version number. It then checks that
 * unknown codes and versions outside a code's range give empty results rather than exceptions.
 */
package gov.syreto.msdrg.access;

import gov.syreto.msdrg.model.v2.access.MsdrgDrgFormula;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DataBlobTest {

    @Test
    void answersLookupsFromTheShippedBlob() {
        DataBlob blob = DataBlob.getInstance();

        // The lower-case "j189" is accepted, so this validity check does not depend on case.
        assertTrue(blob.isCodeValid("j189", 400));
        assertEquals(Optional.of(4), blob.getCodeMdc("J189", 400));
        assertEquals(Optional.of("MCC"), blob.getCodeSeverity("J159", 400));
        assertEquals(List.of("PNEU"), blob.getDxAttributes("J189", 400));
        assertEquals(List.of("OR"), blob.getPrAttributes("0DTJ4ZZ", 400));
        // The exclusion list for J159 includes J159 itself.
        assertEquals(List.of("J159", "J189"), blob.getExclusionsForCode("J159", 400));
        assertEquals(List.of("C001"), blob.getClusterId("0DTJ4ZZ", 400));
        // The Optional from getClusterParts is unwrapped with get, so this line fails with an
        // exception if the cluster is not found.
        assertEquals(Set.of("0DTJ4ZZ"), blob.getClusterParts("C001", 400).get().getChoices().getCodes(1));
        assertEquals(Map.of(1, 12, 2, 13), blob.getCodeGenderMdcs("A5400", 400));
        assertEquals(List.of(4), blob.getHacNumbers("L89153", 400));
        assertEquals(List.of("HAC04"), blob.getHacOperands("L89153", 400));
        assertEquals("HAC04", blob.getHacFormulas(4, 400).get(0).getFormula());

        List<MsdrgDrgFormula> formulas = blob.getDrgFormulasForMdc(6, 391);
        // The formulas for MDC 6 at version 391 come in rank order 1 to 6. DRG 342, the second,
        // has formula SURG&CC, the DRG that MsdrgMainframeWrapperTest expects for an OR procedure
        // with a CC.
        assertEquals(List.of(341, 342, 343, 393, 394, 395), formulas.stream().map(MsdrgDrgFormula::getDrg).collect(Collectors.toList()));
        assertEquals(List.of(1, 2, 3, 4, 5, 6), formulas.stream().map(MsdrgDrgFormula::getRank).collect(Collectors.toList()));
        assertEquals("SURG&CC", formulas.get(1).getFormula());

        assertEquals(Optional.of("Simple Pneumonia and Pleurisy with MCC"), blob.getDrgDescription(193, 390));
        assertEquals(Optional.of("Simple Pneumonia and Pleurisy"), blob.getBaseDrgDescription(193, 390));
        assertEquals(Optional.of("Diseases and Disorders of the Digestive System"), blob.getMdcDescription(6, 390));
        assertEquals(Optional.of("Stage III and IV Pressure Ulcers"), blob.getHacDescription(4, 390));

        // An unknown code and a version outside a code's range give the empty answers.
        assertFalse(blob.isCodeValid("J1899", 400));
        assertEquals(Optional.empty(), blob.getCodeMdc("J1899", 400));
        assertTrue(blob.getPrAttributes("J1899", 400).isEmpty());
        assertTrue(blob.getClusterId("J1899", 400).isEmpty());
        assertTrue(blob.getCodeGenderMdcs("J1899", 400).isEmpty());
        // J189 is valid at 400 but not at 392, so validity depends on the version as well as the
        // code.
        assertFalse(blob.isCodeValid("J189", 392));
        assertTrue(blob.getExclusionsForCode("J159", 392).isEmpty());
        // Version 380 lies below every version used above, so each lookup there comes back empty.
        assertTrue(blob.getHacNumbers("L89153", 380).isEmpty());
        assertTrue(blob.getDrgFormulasForMdc(6, 380).isEmpty());
        assertEquals(Optional.empty(), blob.getDrgDescription(193, 380));
        assertTrue(blob.getClusterParts("C001", 380).isEmpty());
    }
}
