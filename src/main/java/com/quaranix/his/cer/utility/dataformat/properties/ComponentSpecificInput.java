package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Map;
import java.util.Optional;

/**
 * Stores its entries in an AdditionalProperties store. Jackson reads and writes them only through
 * the any-getter and any-setter below, so each stored key becomes its own top-level JSON field.
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class ComponentSpecificInput
{
  @JsonIgnore // Jackson will be configured to use "@Any" methods instead.
  private final AdditionalProperties backingProperties;

  public ComponentSpecificInput() {
    this.backingProperties = new AdditionalProperties();
  }

  /**
   * Copy constructor.
   * @param copy The {@link ComponentSpecificInput} object to copy.
   */
  public ComponentSpecificInput(final ComponentSpecificInput copy) {
    // Wraps a new AdditionalProperties built from the source's store, so the copy does not hold
    // the source's store instance.
    this.backingProperties = new AdditionalProperties(copy.getBackingProperties());
  }


  @JsonIgnore
  public <T> Optional<T> getComponentSpecificInput(final AdditionalPropertyMasterKey key, final Class<T> valueType) {
    // A null from the store becomes an empty Optional, so callers never receive null here.
    return Optional.ofNullable(this.backingProperties.get(key, valueType));
  }

  @JsonIgnore
  public <T> Optional<T> getComponentSpecificInput(final AdditionalPropertyMasterKey key,
                                                   final TypeReference<T> valueType) {
    return Optional.ofNullable(this.backingProperties.get(key, valueType));
  }

  /**
   * Jackson writes every stored entry as a top-level field, with keys written by
   * AdditionalPropertyMasterKeySerializer. It can stay private because Jackson finds it by the
   * annotation.
   */
  @JsonAnyGetter
  @JsonSerialize(keyUsing = AdditionalPropertyMasterKeySerializer.class)
  private AdditionalProperties getBackingProperties() {
    return this.backingProperties;
  }

  /**
   * Put an unknown {@link AdditionalPropertyMasterKey} with the associated value in the backing store of the container.
   * The value can be fetched with a {@link TypeReference} for example to retrieve a list of strings.
   * <p> For example:<br>
   * {@code <K extends AdditionalPropertyMasterKey>K propertyKey;}<br>
   * {@code Optional<Map<K, Object>> value = fetchComponentSpecificInput("propertyKey",}<br>
   * {@code     new TypeReference<Map<UnknownAdditionalPropertyKey,Object>>(){});}
   * </p>
   * <p>
   * This method is solely meant to be used by Jackson. In all other cases {@link #setComponentSpecificInput(AdditionalPropertyMasterKey,
   * Object)} should be used to ensure that the correct key implementation is used. The method
   * {@link #setComponentSpecificInput(AdditionalPropertyMasterKey, Object)} might be undesirable to use, for example
   * when replaying old cases after the AdditionalPropertyMasterKey keys interfaces have changed.
   * </p>
   *
   * @param property key to store
   * @param value    Value to store
   */
  @JsonAnySetter
  public void setComponentSpecificInput(String property, Object value) {
    // The raw string key goes to the store unchanged. Turning it into a key type is left to
    // AdditionalProperties.
    this.backingProperties.put(property, value);
  }

  /**
   * Put the {@link AdditionalPropertyMasterKey} with the associated value. The value can be fetched with a
   * {@link TypeReference} for example.
   *
   * @param property key to store
   * @param value    Value to store
   */
  @JsonIgnore
  public void setComponentSpecificInput(AdditionalPropertyMasterKey property, Object value) {
    this.backingProperties.put(property, value);
  }

  /**
   * Put the provided component specific input into the backing store of the container. The value can be fetched using
   * either a {@link TypeReference} for example.
   *
   * @param map Values to store.
   */
  @JsonIgnore
  public void setComponentSpecificInput(Map<? extends AdditionalPropertyMasterKey, ?> map) {
    // Adds the given entries to the current ones. Nothing is cleared first.
    this.backingProperties.putAll(map);
  }

  public boolean hasComponentSpecificData()
  {
    // True once any entry is stored, including entries set by Jackson while reading JSON.
    return !this.backingProperties.isEmpty();
  }
}
