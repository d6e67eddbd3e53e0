package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.his.cer.utility.dataformat.util.ObjectMapperUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Properties that a data format object carries beside its fields, in insertion order. Keys are
 * stored wrapped in {@link AdditionalPropertiesMapKey}. Values read from JSON are plain maps, lists
 * and scalars until they are fetched with a type.
 */
public class AdditionalProperties extends LinkedHashMap<AdditionalPropertyMasterKey, Object>
{
  private static final long serialVersionUID = 1L;
  private static final ObjectMapper MAPPER = ObjectMapperUtil.nonNullBuilder().build();

  public AdditionalProperties()
  {
  }

  public AdditionalProperties(AdditionalProperties copy)
  {
    if (copy != null) {
      putAll(copy);
    }
  }

  /**
   * Replaces an entry of the same name together with its key, so that a typed key takes the place
   * of the one read from JSON.
   */
  @Override
  public Object put(AdditionalPropertyMasterKey key, Object value)
  {
    Object old = super.remove(AdditionalPropertiesMapKey.of(key));
    super.put(AdditionalPropertiesMapKey.of(key), value);
    return old;
  }

  /**
   * A key read from JSON has no type yet, so it is kept as an {@link UnknownAdditionalPropertyKey}.
   */
  public Object put(String key, Object value)
  {
    return put(UnknownAdditionalPropertyKey.asKey(key), value);
  }

  @Override
  public void putAll(Map<? extends AdditionalPropertyMasterKey, ?> map)
  {
    map.forEach(this::put);
  }

  @Override
  public Object get(Object key)
  {
    return key instanceof AdditionalPropertyMasterKey
        ? super.get(AdditionalPropertiesMapKey.of((AdditionalPropertyMasterKey) key)) : null;
  }

  public <T> T get(AdditionalPropertyMasterKey key, Class<T> valueType)
  {
    Object value = get(key);
    return valueType.isInstance(value) ? valueType.cast(value) : MAPPER.convertValue(value, valueType);
  }

  public <T> T get(AdditionalPropertyMasterKey key, TypeReference<T> valueType)
  {
    return MAPPER.convertValue(get(key), valueType);
  }
}
