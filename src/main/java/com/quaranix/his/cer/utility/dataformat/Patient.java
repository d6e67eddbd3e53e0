/*
 * The patient's own values plus the list of their claims, which converters reach by index.
 */
package com.quaranix.his.cer.utility.dataformat;

import com.quaranix.his.cer.utility.dataformat.properties.DataFormatPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * A patient with the claims of their stays.
 */
public class Patient extends DataFormatPojo
{
  /**
   * The converter maps these to the grouper's sex by constant name, so renaming one breaks that
   * match.
   */
  public enum Sex { MALE, FEMALE, UNKNOWN }

  private String birthDate;
  private Sex sex;
  private List<Claim> claims = new ArrayList<>();

  public Optional<String> getBirthDate()
  {
    return Optional.ofNullable(this.birthDate);
  }

  public Optional<Sex> getSex()
  {
    return Optional.ofNullable(this.sex);
  }

  public List<Claim> getClaims()
  {
    return this.claims;
  }
}
