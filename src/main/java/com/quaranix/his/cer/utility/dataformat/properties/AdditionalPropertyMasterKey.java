package com.quaranix.his.cer.utility.dataformat.properties;

/**
 * Key of an additional property. Implementations are usually enums, whose constants may carry a
 * {@link com.quaranix.his.cer.utility.dataformat.util.SerializationLevel}. Two keys name the same
 * property when their string keys are equal.
 */
public interface AdditionalPropertyMasterKey
{
  String name();

  /**
   * The key as written in JSON.
   */
  @Deprecated
  default String asStringKey()
  {
    return name();
  }
}
