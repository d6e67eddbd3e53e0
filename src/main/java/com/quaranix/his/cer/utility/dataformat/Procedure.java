/*
 * A procedure code and an optional service date, bound to JSON through its fields in snake case.
 */
package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.Optional;

/**
 * A procedure code and the date it was done.
 */
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE)
public class Procedure
{
  private String value;
  /**
   * An ISO date string. The converter computes days after admission only when it is present, and
   * sends a missing code as an empty string.
   */
  private String serviceDate;

  public Optional<String> getValue()
  {
    return Optional.ofNullable(this.value);
  }

  public Optional<String> getServiceDate()
  {
    return Optional.ofNullable(this.serviceDate);
  }
}
