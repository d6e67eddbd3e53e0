/*
 * Tests the fixed-width constructor of MsgMceInput. A 738-character line is cut into fields at
 * fixed 1-based positions, any text past position 738 becomes the optional information, and a
 * shorter line throws.
 */
package com.quaranix.his.msgmce.model.msgmce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class MsgMceInputTest {

    /** A 738-character blank line with the given text at 1-based positions. */
    private static StringBuilder line(Object... positionsAndTexts) {
        // The blank line is filled by pairs of arguments, each an Integer position followed by a
        // String. replace over exactly text.length() characters keeps the line at 738 characters.
        StringBuilder line = new StringBuilder(" ".repeat(738));
        for (int i = 0; i < positionsAndTexts.length; i += 2) {
            int start = (Integer) positionsAndTexts[i] - 1;
            String text = (String) positionsAndTexts[i + 1];
            line.replace(start, start + text.length(), text);
        }
        return line;
    }

    @Test
    void fieldsAreCutAtTheirPositions() {
        // Diagnosis slots are 8 characters wide (7 for the code, 1 for POA): principal at 112 and
        // the first secondary at 120, so the 24th secondary starts at 120 + 23 × 8 = 304.
        // Procedure slots are 7 wide: principal at 312, first secondary at 319, and the 24th at
        // 319 + 23 × 7 = 480.
        MsgMceInput input = new MsgMceInput(line(1, "DOE JOHN", 32, "MR1", 45, "AC1", 62, "11/10/2022",
                72, "11/15/2022", 82, "01", 84, "02", 86, "5", 91, "03/02/1950", 101, "72", 104, "1",
                105, "J189", 112, "K3580  Y", 120, "E871   N", 304, "I5021  U", 312, "0DTJ4ZZ", 319, "0BH17EZ",
                480, "0BH17EZ", 737, "N").append("OPTIONAL").toString(), 7);
        assertEquals("DOE JOHN", input.getPatientName().trim());
        assertEquals("11/10/2022", input.getAdmitDate());
        assertEquals("11/15/2022", input.getDischargeDate());
        assertEquals("01", input.getDischargeStatus());
        assertEquals("02", input.getPrimaryPayer());
        // Age is a three-character field kept untrimmed, so "72" reads back as "72 ".
        assertEquals("72 ", input.getAge());
        assertEquals("1", input.getSex());
        assertEquals("J189   ", input.getAdmitDiagnosis().getCodeValue());
        assertEquals("K3580  ", input.getPrincipalDiagnosis().getCodeValue());
        assertEquals('Y', input.getPrincipalDiagnosis().getPresentOnAdmission());
        // All 24 secondary slots are returned, blank ones included.
        assertEquals(24, input.getSecondaryDiagnoses().size());
        assertEquals('N', input.getSecondaryDiagnoses().get(0).getPresentOnAdmission());
        assertEquals("I5021  ", input.getSecondaryDiagnoses().get(23).getCodeValue());
        assertEquals('U', input.getSecondaryDiagnoses().get(23).getPresentOnAdmission());
        assertEquals("0DTJ4ZZ", input.getPrincipalProcedure().getCodeValue());
        assertEquals("0BH17EZ", input.getSecondaryProcedures().get(0).getCodeValue());
        assertEquals("0BH17EZ", input.getSecondaryProcedures().get(23).getCodeValue());
        assertEquals("N", input.getApplyHacLogic());
        assertEquals("OPTIONAL", input.getOptionalInformation());
        assertEquals(7, input.getRecordNumber());
    }

    @Test
    void aLineShorterThanTheLayoutIsRejected() {
        // A line of exactly 738 characters gives empty optional information; one character less
        // throws from the field cutting.
        assertEquals("", new MsgMceInput(line().toString(), 1).getOptionalInformation());
        assertThrows(StringIndexOutOfBoundsException.class, () -> new MsgMceInput(" ".repeat(737), 1));
    }
}
