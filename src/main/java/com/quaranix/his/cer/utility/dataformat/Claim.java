/*
 * Holds one stay's values as read from JSON. Every scalar is nullable and is reached through an
 * Optional, so an absent value and zero stay apart.
 */
package com.quaranix.his.cer.utility.dataformat;

import com.quaranix.his.cer.utility.dataformat.properties.DataFormatPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * One inpatient stay. Dates use {@link Constants#DATE_FORMATTER}; values that can be derived from
 * others (length of stay, ages) are read through
 * {@link com.quaranix.his.cer.utility.dataformat.util.CalculatedValuesUtil}.
 */
public class Claim extends DataFormatPojo
{
  /**
   * Dates stay strings here and are only parsed when values are derived from them, so a badly
   * formed date is noticed then, not when the claim is read.
   */
  private String startDate;
  private String endDate;
  private Integer lengthOfStay;
  private Integer dischargeStatus;
  private Integer ageInYears;
  private Integer ageInDaysAdmission;
  private Integer ageInDaysDischarge;
  private Integer dxCodeSet;
  private Integer procedureCodeSet;
  /**
   * An absent principal diagnosis reaches the grouper as null.
   */
  private Diagnosis principalDiagnosis;
  /**
   * These start empty, so a claim built without them iterates as having no codes. The getters
   * return these lists themselves, so changes made through them change the claim.
   */
  private List<Diagnosis> secondaryDiagnoses = new ArrayList<>();
  private List<Procedure> procedures = new ArrayList<>();

  public Optional<String> getStartDate()
  {
    return Optional.ofNullable(this.startDate);
  }

  public Optional<String> getEndDate()
  {
    return Optional.ofNullable(this.endDate);
  }

  public Optional<Integer> getLengthOfStay()
  {
    return Optional.ofNullable(this.lengthOfStay);
  }

  public Optional<Integer> getDischargeStatus()
  {
    return Optional.ofNullable(this.dischargeStatus);
  }

  public Optional<Integer> getAgeInYears()
  {
    return Optional.ofNullable(this.ageInYears);
  }

  public Optional<Integer> getAgeInDaysAdmission()
  {
    return Optional.ofNullable(this.ageInDaysAdmission);
  }

  public Optional<Integer> getAgeInDaysDischarge()
  {
    return Optional.ofNullable(this.ageInDaysDischarge);
  }

  public Optional<Integer> getDxCodeSet()
  {
    return Optional.ofNullable(this.dxCodeSet);
  }

  public Optional<Integer> getProcedureCodeSet()
  {
    return Optional.ofNullable(this.procedureCodeSet);
  }

  public Optional<Diagnosis> getPrincipalDiagnosis()
  {
    return Optional.ofNullable(this.principalDiagnosis);
  }

  public List<Diagnosis> getSecondaryDiagnoses()
  {
    return this.secondaryDiagnoses;
  }

  public List<Procedure> getProcedures()
  {
    return this.procedures;
  }
}
