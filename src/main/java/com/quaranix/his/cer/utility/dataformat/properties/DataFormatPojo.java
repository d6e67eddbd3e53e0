package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Base of the data format objects that carry additional properties. Their fields are read and
 * written in snake case; each additional property is a top-level JSON field of its own, and a
 * field that the object doesn't know is kept as an additional property.
 */
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE,
    isGetterVisibility = Visibility.NONE)
public abstract class DataFormatPojo implements AdditionalPropertiesContainer
{
  @JsonIgnore
  private AdditionalProperties additionalProperties = new AdditionalProperties();

  private ComponentSpecificInput componentSpecificInput;

  @Override
  @JsonAnyGetter
  @JsonSerialize(keyUsing = AdditionalPropertyMasterKeySerializer.class)
  public AdditionalProperties getAdditionalProperties()
  {
    return this.additionalProperties;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String key, Object value)
  {
    this.additionalProperties.put(key, value);
  }

  @Override
  public void setAdditionalProperties(AdditionalProperties additionalProperties)
  {
    this.additionalProperties = additionalProperties;
  }

  @Override
  public ComponentSpecificInput getComponentSpecificInput()
  {
    return this.componentSpecificInput;
  }

  @Override
  public void setComponentSpecificInput(ComponentSpecificInput componentSpecificInput)
  {
    this.componentSpecificInput = componentSpecificInput;
  }
}
