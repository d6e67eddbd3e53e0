/*
 * Derives claim values: ICD version, length of stay, start and end dates, days after admission and
 * patient ages. Each one prefers a stored value and fills gaps with date arithmetic using
 * Constants.DATE_FORMATTER. The Claim overloads unwrap the claim's Optionals to nulls and delegate
 * to the raw-value overloads, which hold the logic. Start date, end date and length of stay can
 * each be filled in from the other two. The age and days-after-admission methods go through
 * getStartDate and getEndDate, so they also see inferred dates. Malformed dates surface as
 * DateTimeParseException from LocalDate.parse, and results beyond int range surface as
 * ArithmeticException from Math.toIntExact.
 */
package com.quaranix.his.cer.utility.dataformat.util;

import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Constants;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.Procedure;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Optional;

/**
 * These methods all calculate the corresponding value from the data format. All calculated values
 * are best accessed via these methods, and not directly as some calculations can be context-sensitive
 * to the data present in the DataFormat (i.e. it is possible for POJOs to provide context-sensitive getters
 * but providing this functionality as a getter in the POJO itself would cause continuous conflicts).
 * These utils allow for context-sensitivity but still isolate changes to one location.
 *
 */
public class CalculatedValuesUtil {
  private CalculatedValuesUtil() {}

  public static Optional<Integer> getIcdVersion(Claim claim) throws CerDataFormatException {
    return getIcdVersion(claim.getDxCodeSet().orElse(null), claim.getProcedureCodeSet().orElse(null));
  }

  public static Optional<Integer> getIcdVersion(Integer dxCodeSet, Integer prCodeSet)
      throws CerDataFormatException {
    // When both code sets are present they must agree: dx 10 with pr 9 throws. Dx 10 with pr null
    // yields 10, and two nulls yield empty.
    if (dxCodeSet != null && prCodeSet != null) {
      if (!dxCodeSet.equals(prCodeSet)) {
        throw new CerDataFormatException(
            "Can't determine Icd Version. Dx was: " + dxCodeSet + " and Pr was: " + prCodeSet);
      }
      return Optional.of(dxCodeSet);
    } else if (dxCodeSet != null) {
      return Optional.of(dxCodeSet);
    } else if (prCodeSet != null) {
      return Optional.of(prCodeSet);
    }
    return Optional.empty();
  }

  public static Optional<Integer> getLengthOfStay(Claim claim) {
    return getLengthOfStay(claim.getStartDate().orElse(null), claim.getEndDate().orElse(null),
        claim.getLengthOfStay().orElse(null));
  }

  public static Optional<Integer> getLengthOfStay(String startDate, String endDate, Integer lengthOfStay) {
    // A stored length of stay always wins. It is computed only when it is null and both dates are
    // non-blank, as whole days from start to end. A start three days before the end gives 3, and a
    // reversed pair gives a negative count.
    if (lengthOfStay == null && (endDate != null && !endDate.trim().isEmpty() && startDate != null && !startDate.trim().isEmpty())) {
      LocalDate parsedStartDate = LocalDate.parse(startDate, Constants.DATE_FORMATTER);
      LocalDate parsedEndDate = LocalDate.parse(endDate, Constants.DATE_FORMATTER);
      long diff = ChronoUnit.DAYS.between(parsedStartDate, parsedEndDate);

      return Optional.of(Math.toIntExact(diff));
    }
    return Optional.ofNullable(lengthOfStay);
  }

  public static Optional<String> getEndDate(Claim claim) {
    return getEndDate(claim.getStartDate().orElse(null), claim.getEndDate().orElse(null),
        claim.getLengthOfStay().orElse(null));
  }

  public static Optional<String> getEndDate(String startDate, String endDate, Integer lengthOfStay) {
    // Only a null or blank end date is replaced: with length of stay 3 it becomes three days after
    // the start, formatted back to a string. Otherwise the given end date is returned unchanged,
    // so a blank end date with no start date comes back as a present, blank string.
    if ((endDate == null || endDate.trim().isEmpty()) && startDate != null && !startDate.trim().isEmpty()
        && lengthOfStay != null) {
      LocalDate parsedStartDate = LocalDate.parse(startDate, Constants.DATE_FORMATTER);
      LocalDate calculatedEndDate = parsedStartDate.plusDays(lengthOfStay);
      return Optional.ofNullable(calculatedEndDate.format(Constants.DATE_FORMATTER));
    }
    return Optional.ofNullable(endDate);
  }

  public static Optional<String> getStartDate(Claim claim) {
    return getStartDate(claim.getStartDate().orElse(null), claim.getEndDate().orElse(null),
        claim.getLengthOfStay().orElse(null));
  }

  public static Optional<String> getStartDate(String startDate, String endDate, Integer lengthOfStay) {
    // This mirrors getEndDate: a missing start date becomes lengthOfStay days before the end date.
    // A blank start with no end date is returned as a present, blank string.
    if ((startDate == null || startDate.trim().equals("")) && endDate != null
        && !endDate.trim().isEmpty() && lengthOfStay != null) {
      LocalDate parsedEndDate = LocalDate.parse(endDate, Constants.DATE_FORMATTER);
      LocalDate calculatedStartDate = parsedEndDate.minusDays(lengthOfStay);
      return Optional.ofNullable(calculatedStartDate.format(Constants.DATE_FORMATTER));
    }
    return Optional.ofNullable(startDate);
  }

  /**
   * The index points into claim.getProcedures(). An out-of-range index is rethrown as the checked
   * CerDataFormatException with the original exception as its cause.
   */
  public static Optional<Integer> getDaysAfterAdmission(Claim claim, int procIndex) throws CerDataFormatException {
    try {
      Procedure proc = claim.getProcedures().get(procIndex);
      return getDaysAfterAdmission(claim, proc);
    } catch (IndexOutOfBoundsException exc) {
      throw new CerDataFormatException("Procedure index " + procIndex + " is out of bounds.", exc);
    }
  }

  public static Optional<Integer> getDaysAfterAdmission(Claim claim, Procedure proc) throws CerDataFormatException {
    // The start date here may be inferred from the end date and length of stay, not only read as
    // stored. A failure is rewrapped with the procedure's value added to the message.
    Optional<String> startDate = getStartDate(claim);
    try {
      return getDaysAfterAdmission(startDate.orElse(null), proc.getServiceDate().orElse(null));
    } catch (CerDataFormatException exc) {
      throw new CerDataFormatException("Failed to calculate service date for procedure '" +
          proc.getValue().orElse("")  + "'", exc);
    }
  }

  public static Optional<Integer> getDaysAfterAdmission(String startDate, String serviceDate) throws CerDataFormatException {
    // The start date is checked and parsed before the service date is checked, so a missing start
    // date is reported first. The result counts days from start to service date and is negative if
    // service came first.
    if (startDate == null || startDate.trim().isEmpty()) {
      throw new CerDataFormatException("Claim start date does not exist or is empty. Required to calculate days after admission.");
    }
    LocalDate parsedStartDate = LocalDate.parse(startDate, Constants.DATE_FORMATTER);
    if (serviceDate == null || serviceDate.trim().isEmpty()) {
      throw new CerDataFormatException("Service date is required to calculate days after admission.");
    }
    LocalDate parsedServiceDate = LocalDate.parse(serviceDate, Constants.DATE_FORMATTER);
    long diff = ChronoUnit.DAYS.between(parsedStartDate, parsedServiceDate);
    return Optional.of(Math.toIntExact(diff));
  }

  public static Optional<Integer> getAgeDaysAdmit(Patient patient, Claim claim) {
    // An age stored on the claim wins. Otherwise it is the day count from birth date to the
    // (possibly inferred) start date, and it stays empty if either date is missing.
    Optional<Integer> result = claim.getAgeInDaysAdmission();
    if (!result.isPresent()) {
      String startDate = getStartDate(claim).orElse("");
      String birthDate = patient.getBirthDate().orElse("");
      if (!startDate.isEmpty() && !birthDate.isEmpty()) {
        LocalDate parsedStartDate = LocalDate.parse(startDate, Constants.DATE_FORMATTER);
        LocalDate parsedBirthDate = LocalDate.parse(birthDate, Constants.DATE_FORMATTER);
        long diff = ChronoUnit.DAYS.between(parsedBirthDate, parsedStartDate);
        result = Optional.of(Math.toIntExact(diff));
      }
    }
    return result;
  }

  public static Optional<Integer> getAgeDaysDischarge(Patient patient, Claim claim) {
    // This works like getAgeDaysAdmit but measures to the end date, which may be inferred as the
    // start date plus length of stay.
    Optional<Integer> result = claim.getAgeInDaysDischarge();
    if (!result.isPresent()) {
      String endDate = getEndDate(claim).orElse("");
      String birthDate = patient.getBirthDate().orElse("");
      if (!endDate.isEmpty() && !birthDate.isEmpty()) {
        LocalDate parsedEndDate = LocalDate.parse(endDate, Constants.DATE_FORMATTER);
        LocalDate parsedBirthDate = LocalDate.parse(birthDate, Constants.DATE_FORMATTER);
        long diff = ChronoUnit.DAYS.between(parsedBirthDate, parsedEndDate);
        result = Optional.of(Math.toIntExact(diff));
      }
    }
    return result;
  }

  public static Optional<Integer> getAgeYears(Patient patient, Claim claim) {
    Optional<Integer> result = claim.getAgeInYears();
    if (!result.isPresent()) {
      String startDate = getStartDate(claim).orElse("");
      String birthDate = patient.getBirthDate().orElse("");
      if (!startDate.isEmpty() && !birthDate.isEmpty()) {
        LocalDate parsedStartDate = LocalDate.parse(startDate, Constants.DATE_FORMATTER);
        LocalDate parsedBirthDate = LocalDate.parse(birthDate, Constants.DATE_FORMATTER);
        // YEARS.between counts only completed years, so a birth date one day short of its
        // anniversary at admission yields the lower age.
        long diff = ChronoUnit.YEARS.between(parsedBirthDate, parsedStartDate);
        result = Optional.of(Math.toIntExact(diff));
      }
    }
    return result;
  }
}
