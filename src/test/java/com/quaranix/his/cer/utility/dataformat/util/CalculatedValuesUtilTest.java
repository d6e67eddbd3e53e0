/*
 * Checks how CalculatedValuesUtil derives claim and patient values that the JSON leaves out from
 * the values that are present. It also checks the errors raised when needed inputs are missing,
 * conflicting or malformed. read parses through the nonEmptyBuilder mapper into a Patient or a
 * Claim.
 */
package com.quaranix.his.cer.utility.dataformat.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Patient;

import java.time.format.DateTimeParseException;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class CalculatedValuesUtilTest {

    private static <T> T read(String json, Class<T> type) throws Exception {
        return ObjectMapperUtil.nonEmptyBuilder().build().readValue(json, type);
    }

    @Test
    void derivesMissingValuesFromTheOthers() throws Exception {
        Patient patient = read("{\"birth_date\": \"2012-11-03\", \"claims\": [{\"end_date\": \"2022-11-05\", "
                + "\"length_of_stay\": 3, \"procedures\": [{\"value\": \"0DTJ4ZZ\", \"service_date\": \"2022-11-04\"}]}]}",
                Patient.class);
        Claim claim = patient.getClaims().get(0);
        // End date 2022-11-05 minus a length of stay of 3 gives a start date of 2022-11-02.
        assertEquals(Optional.of("2022-11-02"), CalculatedValuesUtil.getStartDate(claim));
        // Procedure 0's service date, 2022-11-04, is 2 days after the derived start of 2022-11-02.
        assertEquals(Optional.of(2), CalculatedValuesUtil.getDaysAfterAdmission(claim, 0));
        // Born 2012-11-03, the patient is one day short of 10 on the start date 2022-11-02, so age
        // years is taken at admission.
        assertEquals(Optional.of(9), CalculatedValuesUtil.getAgeYears(patient, claim));
        // Ten years up to 2022-11-03 are 3652 days with the leap days of 2016 and 2020, and 2 more
        // days reach the discharge date, giving 3654.
        assertEquals(Optional.of(3654), CalculatedValuesUtil.getAgeDaysDischarge(patient, claim));
        // A blank end date counts as missing, so the end date is derived as start plus 3 days.
        assertEquals(Optional.of("2022-11-05"), CalculatedValuesUtil.getEndDate("2022-11-02", " ", 3));
        assertEquals(Optional.of(3), CalculatedValuesUtil.getLengthOfStay("2022-11-02", "2022-11-05", null));
        // A given length of 7 is returned as is, even though the dates are 3 days apart.
        assertEquals(Optional.of(7), CalculatedValuesUtil.getLengthOfStay("2022-11-02", "2022-11-05", 7));
        assertEquals(Optional.of(10), CalculatedValuesUtil.getIcdVersion(10, null));
        // With no birth date the result is empty, not an exception.
        assertEquals(Optional.empty(), CalculatedValuesUtil.getAgeDaysAdmit(read("{}", Patient.class), claim));
    }

    @Test
    void refusesValuesThatCannotBeDerived() throws Exception {
        Claim claim = read("{\"procedures\": [{\"value\": \"0DTJ4ZZ\"}]}", Claim.class);
        assertThrows(CerDataFormatException.class, () -> CalculatedValuesUtil.getIcdVersion(10, 9));
        // A procedure with no service date fails the calculation, and the message names the
        // procedure's code.
        assertEquals("Failed to calculate service date for procedure '0DTJ4ZZ'",
                assertThrows(CerDataFormatException.class, () -> CalculatedValuesUtil.getDaysAfterAdmission(claim, 0))
                        .getMessage());
        // Index 1 on a one-procedure claim is reported through CerDataFormatException, not
        // IndexOutOfBoundsException.
        assertEquals("Procedure index 1 is out of bounds.", assertThrows(CerDataFormatException.class,
                () -> CalculatedValuesUtil.getDaysAfterAdmission(claim, 1)).getMessage());
        assertEquals("Service date is required to calculate days after admission.", assertThrows(
                CerDataFormatException.class, () -> CalculatedValuesUtil.getDaysAfterAdmission("2022-11-02", ""))
                .getMessage());
        // A date not in the form the other tests use escapes as an unwrapped
        // DateTimeParseException.
        assertThrows(DateTimeParseException.class, () -> CalculatedValuesUtil.getLengthOfStay("11/02/2022", "2022-11-05", null));
    }
}
