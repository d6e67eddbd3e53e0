package gov.garvalio.grouper.mainframe;

import gov.syreto.mainframe.utility.v310.util.MainframeProperties;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MsdrgTest {
    private static final MainframeProperties PLAIN_TEXT = new MainframeProperties();

    static {
        PLAIN_TEXT.setInputCharacterSet(null);
    }

    /**
     * A 638-character claim: age, sex, discharge status and hospital status, the discharge date, the
     * diagnosis slots (7 characters and POA each) and the procedure slots (7 characters each).
     */
    private static String claim(String date, String diagnoses, String procedures) {
        return String.format("%-15s%-8s%-200s%-175s%240s", "080203", date, diagnoses, procedures, "");
    }

    @Test
    void groupsAClaimIntoTheFixedWidthResult() {
        // Version 400: pneumonia with a pressure ulcer not present on admission, a HAC.
        String result = Msdrg.processMsdrg(claim("20230110", "J189   YL89153 N", ""), PLAIN_TEXT);

        assertEquals(1162, result.length());
        assertEquals("00", result.substring(0, 2));
        assertEquals("04", result.substring(2, 4));
        assertEquals("0195", result.substring(4, 8));
        assertEquals("01022", result.substring(8, 13));
        assertEquals("1100000000000000000000000" + "1030410000000000000000000", result.substring(13, 63));
        assertEquals(" ".repeat(500), result.substring(638, 1138));
        assertEquals("0193" + "0" + "1" + "0193" + "0193" + "2" + "1", result.substring(1138, 1154));
        assertEquals("00140000", result.substring(1154));
    }

    @Test
    void answersFailedClaimsWithTheirReturnCodes() {
        assertEquals("99" + "0".repeat(11), Msdrg.processMsdrg(claim("2023AB10", "J189   Y", ""), PLAIN_TEXT).substring(0, 13));
        assertEquals("98", Msdrg.processMsdrg(claim("20210930", "J189   Y", ""), PLAIN_TEXT).substring(0, 2));
        // A record that ends before the procedure field fails while being read.
        String shortRecord = claim("20221001", "J189   Y", "").substring(0, 100);
        assertEquals("88", Msdrg.processMsdrg(shortRecord, PLAIN_TEXT).substring(0, 2));
    }
}
