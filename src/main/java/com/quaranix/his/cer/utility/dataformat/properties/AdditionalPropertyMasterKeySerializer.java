package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Writes an additional property's key as its string key. Jackson also hands it the keys of maps
 * nested in the values, which are written as they are.
 */
public class AdditionalPropertyMasterKeySerializer extends JsonSerializer<Object>
{
  @Override
  @SuppressWarnings("deprecation")
  public void serialize(Object key, JsonGenerator gen, SerializerProvider serializers) throws IOException
  {
    gen.writeFieldName(key instanceof AdditionalPropertyMasterKey
        ? ((AdditionalPropertyMasterKey) key).asStringKey() : String.valueOf(key));
  }
}
