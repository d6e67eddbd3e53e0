/*
 * Checks that VersionDate maps an eight-digit yyyyMMdd date to the version whose range holds it,
 * with both ends of each range included. It also checks which exception an early or malformed date
 * raises.
 */
package gov.garvalio.grouper.mainframe.date;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class VersionDateTest {

    @ParameterizedTest
    @CsvSource({"20211001, 390", "20220331, 390", "20220401, 391", "20220930, 391", "20221001, 400",
            "20991231, 400"})
    void choosesTheVersionWhoseRangeHoldsTheDate(String date, int version) throws Exception {
        assertEquals(version, VersionDate.getVersionFromDate(date).getVersion());
    }

    @Test
    void rejectsEarlyAndMalformedDates() {
        assertThrows(DateBeforeValidVersionException.class, () -> VersionDate.getVersionFromDate("20210930"));
        // A dashed date counts as malformed even though the day exists, and null is reported the
        // same way.
        assertThrows(MalformedDateException.class, () -> VersionDate.getVersionFromDate("2022-10-01"));
        assertThrows(MalformedDateException.class, () -> VersionDate.getVersionFromDate(null));
    }
}
