/*
 * Makes keys compare by their string key alone: equals, hashCode and compare all go through
 * asStringKey, while name passes through to the wrapped key.
 */
package com.quaranix.his.cer.utility.dataformat.properties;

/**
 * Wraps every key stored in {@link AdditionalProperties}, so that a key read from JSON as an
 * {@link UnknownAdditionalPropertyKey} and the typed key of the same name find the same entry.
 */
public final class AdditionalPropertiesMapKey implements AdditionalPropertyMasterKey
{
  private final AdditionalPropertyMasterKey key;

  private AdditionalPropertiesMapKey(AdditionalPropertyMasterKey key)
  {
    this.key = key;
  }

  public static AdditionalPropertiesMapKey of(AdditionalPropertyMasterKey key)
  {
    // An existing wrapper is returned as it is, so a key is never wrapped twice when
    // AdditionalProperties wraps on both put and get.
    return key instanceof AdditionalPropertiesMapKey ? (AdditionalPropertiesMapKey) key : new AdditionalPropertiesMapKey(key);
  }

  public AdditionalPropertyMasterKey getKey()
  {
    return this.key;
  }

  @Override
  public String name()
  {
    return this.key.name();
  }

  @Override
  @SuppressWarnings("deprecation")
  public String asStringKey()
  {
    return this.key.asStringKey();
  }

  @Override
  public boolean equals(Object obj)
  {
    return isEquals(this, obj);
  }

  @Override
  public int hashCode()
  {
    return calculateHashCode(this);
  }

  @SuppressWarnings("deprecation")
  public static boolean isEquals(AdditionalPropertyMasterKey key, Object obj)
  {
    // Equality is by string key, not by name. MSDRG_OUTPUT's string key is "msdrg_output", so it
    // matches any key whose string key is that, whatever its name.
    return obj instanceof AdditionalPropertyMasterKey
        && key.asStringKey().equals(((AdditionalPropertyMasterKey) obj).asStringKey());
  }

  @SuppressWarnings("deprecation")
  public static int calculateHashCode(AdditionalPropertyMasterKey key)
  {
    return key.asStringKey().hashCode();
  }

  @SuppressWarnings("deprecation")
  public static int compare(AdditionalPropertyMasterKey key, AdditionalPropertyMasterKey other)
  {
    return key.asStringKey().compareTo(other.asStringKey());
  }
}
