package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.annotation.JsonFilter;
import com.quaranix.his.cer.utility.dataformat.util.ObjectMapperUtil;

/**
 * A data format object with additional properties and component specific input. Its additional
 * properties are written through the {@link com.quaranix.his.cer.utility.dataformat.util.LevelFilter}.
 */
@JsonFilter(ObjectMapperUtil.LEVEL_FILTER_ID)
public interface AdditionalPropertiesContainer
{
  AdditionalProperties getAdditionalProperties();

  void setAdditionalProperties(AdditionalProperties additionalProperties);

  ComponentSpecificInput getComponentSpecificInput();

  void setComponentSpecificInput(ComponentSpecificInput componentSpecificInput);
}
