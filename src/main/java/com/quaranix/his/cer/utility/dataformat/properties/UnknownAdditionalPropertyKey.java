package com.quaranix.his.cer.utility.dataformat.properties;

/**
 * For internal use within the {@link DataFormatPojo}s only.  This implementation allows any string as a key.
 * <p>
 * This is a transient implementation that wraps the previous implementation that used {@link String}s.  Going forward,
 * any client should be using a more restrictive implementation of {@link AdditionalPropertyMasterKey}
 *
 */
@Deprecated
public final class UnknownAdditionalPropertyKey
    implements AdditionalPropertyMasterKey, Comparable<AdditionalPropertyMasterKey>
{
  /**
   * Nothing here rejects a null name.
   */
  private final String name;

  public UnknownAdditionalPropertyKey(String name)
  {
    this.name = name;
  }

  @Override
  public String name()
  {
    return this.name;
  }


  public static UnknownAdditionalPropertyKey asKey(String key)
  {
    return new UnknownAdditionalPropertyKey(key);
  }

  @Override
  public boolean equals(Object obj)
  {
    // equals, hashCode and compareTo all go through AdditionalPropertiesMapKey. Change them
    // together so hash-based and sorted maps agree on key identity.
    return AdditionalPropertiesMapKey.isEquals(this, obj);
  }

  @Override
  public int hashCode()
  {
    return AdditionalPropertiesMapKey.calculateHashCode(this);
  }

  @Override
  public int compareTo(AdditionalPropertyMasterKey other)
  {
    return AdditionalPropertiesMapKey.compare(this, other);
  }

  @Override
  public String toString()
  {
    // toString, name() and asStringKey() all return the raw name.
    return this.name;
  }

  @Override
  @Deprecated // Try not to use replace usage of this with the enum or implementation.
  public String asStringKey()
  {
    return this.name;
  }
}
