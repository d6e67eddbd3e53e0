/*
 * Tests the form-check tasks, each built from a request object and run with execute(). They cover
 * age from birth and admit dates, checks on typed age and length of stay, LOS from admit and
 * discharge dates, and date checks against the earliest allowed dates and each other. Dates go in
 * as MM/dd/yyyy strings, wrapped in ParsedDates where a task needs more than one. Each helper
 * builds the request with the limits used here (age 124, LOS 99999) and casts the response.
 */
package gov.garvalio.app.msgmce.service.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaranix.his.msgmce.model.ParsedDates;
import com.quaranix.his.msgmce.model.request.CalculateAgeRequestData;
import com.quaranix.his.msgmce.model.request.CalculateLosRequestData;
import com.quaranix.his.msgmce.model.request.ValidateAdmitDateRequestData;
import com.quaranix.his.msgmce.model.request.ValidateAgeRequestData;
import com.quaranix.his.msgmce.model.request.ValidateBirthDateRequestData;
import com.quaranix.his.msgmce.model.request.ValidateDischargeDateRequestData;
import com.quaranix.his.msgmce.model.request.ValidateLosRequestData;
import com.quaranix.his.msgmce.model.response.CalculateAgeResponseData;
import com.quaranix.his.msgmce.model.response.CalculateLosResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateAdmitDateResponseData;
import com.quaranix.his.msgmce.model.response.ValidateAgeResponseData;
import com.quaranix.his.msgmce.model.response.ValidateBirthDateResponseData;
import com.quaranix.his.msgmce.model.response.ValidateDischargeDateResponseData;
import com.quaranix.his.msgmce.model.response.ValidateLosResponseData;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

class FormCheckTasksTest {

    private static final String PATTERN = "MM/dd/yyyy";
    /**
     * A discharge date on this day passes and the day before fails.
     */
    private static final DateTime MIN_DISCHARGE_DATE = new DateTime(2021, 10, 1, 0, 0);
    /**
     * Birth and admit dates on this day pass and the day before fails.
     */
    private static final DateTime MIN_BIRTH_AND_ADMIT_DATE = new DateTime(1897, 10, 1, 0, 0);

    @Test
    void ageIsWholeYearsAtAdmissionUpToTheMaximum() {
        // 10/01/1897 to 10/01/2021 is exactly 124 years, the maximum, and still valid.
        assertEquals(124, age("10/01/1897", "10/01/2021").calculatedAge);
        assertFalse(age("10/01/1897", "10/01/2021").isAgeInvalid);
        // Born 10/02/1896, the 125th birthday falls one day after admission, so the age is 124. A
        // birth one day earlier reaches 125 and is invalid.
        assertEquals(124, age("10/02/1896", "10/01/2021").calculatedAge);
        assertTrue(age("10/01/1896", "10/01/2021").isAgeInvalid);
        // An unparseable birth date gives a FAILURE status instead of an age.
        assertEquals(ResponseData.ResponseStatus.FAILURE, age("13/45/1940", "12/01/2022").getResponseStatus());
    }

    @Test
    void typedAgeAndLengthOfStayAreWholeNumbersUpToTheMaximum() {
        // The maximum 124 is inclusive; 125, negative numbers and decimals are invalid.
        assertFalse(validateAge("124").isAgeInvalid);
        assertEquals(124, validateAge("124").parsedAge);
        assertTrue(validateAge("125").isAgeInvalid);
        assertTrue(validateAge("-1").isAgeInvalid);
        assertTrue(validateAge("1.5").isAgeInvalid);
        // The maximum 99999 is inclusive; a non-number is invalid.
        assertFalse(validateLos("99999").isLosInvalid);
        assertTrue(validateLos("100000").isLosInvalid);
        assertTrue(validateLos("five").isLosInvalid);
    }

    @Test
    void lengthOfStayIsTheDaysBetweenTheDatesUpToTheMaximum() {
        // 12/01 to 12/06 is 5 days, which a maximum of 5 allows. With both dates present, the LOS
        // field is disabled.
        CalculateLosResponseData los = calculateLos(dates("", "12/01/2022", "12/06/2022"), 5);
        assertEquals(5, los.calculatedLos);
        assertFalse(los.isLosInvalid);
        assertTrue(los.disableLosComponent);
        // The same 5 days over a maximum of 4 is invalid.
        assertTrue(calculateLos(dates("", "12/01/2022", "12/06/2022"), 4).isLosInvalid);
        // Without a discharge date there is nothing to calculate, so the field stays enabled.
        assertFalse(calculateLos(dates("", "12/01/2022", ""), 4).disableLosComponent);
    }

    @Test
    void datesAreCheckedAgainstTheEarliestDatesAndEachOther() {
        assertFalse(validateBirthDate("10/01/1897").isBirthdateInvalid);
        assertTrue(validateBirthDate("09/30/1897").isBirthdateInvalid);
        assertTrue(validateBirthDate("13/45/1940").isBirthdateInvalid);
        // A blank birth date is not flagged.
        assertFalse(validateBirthDate(" ").isBirthdateInvalid);

        assertTrue(validateAdmitDate(dates("", "10/01/1897", "")).isAdmitDateAfterMinDate);
        // An admit date before the earliest allowed day also blocks the LOS calculation.
        ValidateAdmitDateResponseData early = validateAdmitDate(dates("", "09/30/1897", "10/01/2021"));
        assertFalse(early.isAdmitDateAfterMinDate);
        assertFalse(early.calculateLos);
        // Birth 12/08 is after admit 12/07, and admit is after discharge 12/06, so both flags are
        // set and LOS is not calculated.
        ValidateAdmitDateResponseData late = validateAdmitDate(dates("12/08/2022", "12/07/2022", "12/06/2022"));
        assertTrue(late.isAdmitDateBeforeBirth);
        assertTrue(late.isAdmitDateAfterDischarge);
        assertFalse(late.calculateLos);
        // Equal admit and discharge dates still allow the LOS calculation.
        assertTrue(validateAdmitDate(dates("", "12/06/2022", "12/06/2022")).calculateLos);
        // An unparseable admit date blocks the LOS calculation.
        assertFalse(validateAdmitDate(dates("", "13/45/2022", "12/06/2022")).calculateLos);

        assertTrue(validateDischargeDate(dates("", "", "10/01/2021")).isDischargeDateAfterMinDate);
        ValidateDischargeDateResponseData discharge = validateDischargeDate(dates("", "", "09/30/2021"));
        assertFalse(discharge.isDischargeDateAfterMinDate);
        assertFalse(discharge.calculateLos);
        // A birth date after the discharge date makes the discharge date invalid.
        assertTrue(validateDischargeDate(dates("12/07/2022", "", "12/06/2022")).isDischargeDateInvalid);
        // With no dates, LOS is not calculated.
        assertFalse(validateDischargeDate(dates("", "", "")).calculateLos);
    }

    private static ParsedDates dates(String birthDate, String admitDate, String dischargeDate) {
        // Empty strings stand for dates that are not given.
        return new ParsedDates(birthDate, admitDate, dischargeDate, PATTERN);
    }

    private static CalculateAgeResponseData age(String birthDate, String admitDate) {
        return (CalculateAgeResponseData) new CalculateAgeTask(
                new CalculateAgeRequestData(birthDate, admitDate, PATTERN, 124)).execute();
    }

    private static ValidateAgeResponseData validateAge(String age) {
        return (ValidateAgeResponseData) new ValidateAgeTask(new ValidateAgeRequestData(age, 124)).execute();
    }

    private static ValidateLosResponseData validateLos(String los) {
        return (ValidateLosResponseData) new ValidateLosTask(new ValidateLosRequestData(los, 99999)).execute();
    }

    private static CalculateLosResponseData calculateLos(ParsedDates dates, int maxLos) {
        return (CalculateLosResponseData) new CalculateLosTask(new CalculateLosRequestData(dates, maxLos)).execute();
    }

    private static ValidateBirthDateResponseData validateBirthDate(String birthDate) {
        // The raw birth date string is passed alongside the parsed dates.
        return (ValidateBirthDateResponseData) new ValidateBirthDateTask(new ValidateBirthDateRequestData(
                dates(birthDate, "", ""), MIN_BIRTH_AND_ADMIT_DATE, birthDate)).execute();
    }

    private static ValidateAdmitDateResponseData validateAdmitDate(ParsedDates dates) {
        return (ValidateAdmitDateResponseData) new ValidateAdmitDateTask(
                new ValidateAdmitDateRequestData(dates, MIN_BIRTH_AND_ADMIT_DATE)).execute();
    }

    private static ValidateDischargeDateResponseData validateDischargeDate(ParsedDates dates) {
        return (ValidateDischargeDateResponseData) new ValidateDischargeDateTask(
                new ValidateDischargeDateRequestData(dates, MIN_DISCHARGE_DATE)).execute();
    }
}
