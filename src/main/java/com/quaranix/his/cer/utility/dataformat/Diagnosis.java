/*
 * A diagnosis code with its POA indicator, bound to JSON through its fields in snake case.
 */
package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.foundation.model.GfcPoa;

import java.util.Optional;

/**
 * A diagnosis code with its present-on-admission indicator; none counts as BLANK.
 */
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE)
public class Diagnosis
{
  private String value;
  private GfcPoa poa;

  public Optional<String> getValue()
  {
    return Optional.ofNullable(this.value);
  }

  public GfcPoa getPoa()
  {
    // Only this getter supplies BLANK; since Jackson ignores getters here, a missing indicator
    // isn't written back as BLANK.
    return this.poa != null ? this.poa : GfcPoa.BLANK;
  }
}
