package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;
import java.util.Optional;

/**
 * Container for component input.
 * <p> These properties are untouched and unvalidated by the CER pipeline, and are for each component to consume
 * (or not) at their discretion.</p>
 *
 *
 */
public interface ComponentSpecificInputContainer
{
  /**
   * Get the {@link ComponentSpecificInput} instance from the property store of an instance that implements {@code ComponentSpecificInputContainer}.
   * The property will subsequently be removed from the container, will not be retrievable, and any future use
   * of {@link #hasComponentSpecificInput()} will return false.
   *
   * <p> <strong>NOTE:</strong> As a general coding practice use this method when you intend for your component
   * to <strong>take possession</strong> of the key.  No other component should fetch and process this property (other than debug).</p>
   * <p> For example: {@code imohFactsOrig.getComponentSpecificInput(GDDYesNo.COMPONENT_KEY,
   * GDDYesNo.class);}.</p>
   *
   * @param property Key to look for.
   * @param type     the type to cast to {@code <T>}
   * @param <T>      the type to cast to.
   * @return A ComponentSpecificInput loading into the POJO.
   */
  <T> Optional<T> getComponentSpecificInput(AdditionalPropertyMasterKey property, Class<T> type);

  /**
   * This method is functionally identical to {@link #getComponentSpecificInput(AdditionalPropertyMasterKey, Class)}
   * but is sometimes desirable to use because {@link TypeReference} is capable keeping generic collection information.
   * <p>For example: {@code imohFactsOrig.getComponentSpecificInput(GDDYesNo.COMPONENT_KEY,
   * new TypeReference<List<String>>() {});}.</p>
   *
   * @param property Key to look for
   * @param type     the type to cast to {@code <T>} or can contain the {@link AdditionalPropertyMasterKey} as the key
   * @param <T>      the type to cast to.
   * @return A ComponentSpecificInput loading into the POJO.
   */
  <T> Optional<T> getComponentSpecificInput(AdditionalPropertyMasterKey property, TypeReference<T> type);

  /**
   * This method should only be used when the component is expected to consume ALL the data in the {@link
   * ComponentSpecificInput} backing store (which is a subset of {@link com.quaranix.his.cer.utility.dataformat.properties.AdditionalProperties}, and will be
   * cleared once all the values are consumed.
   * The value can be fetched with a {@link TypeReference} for example to retrieve a list of strings.
   * <p> For example:<br>
   * {@code <V extends Object> setComponentSpecificInput(String."propertyKey", Map<String,V>)}.
   * </p>
   *
   * @param property key to store
   * @param value    Value to use for the property key.
   */
  void setComponentSpecificInput(final String property, final Object value);

  /**
   * This method puts an entry into the {@link ComponentSpecificInput}'s backing store.  The value can be fetched with
   * a {@link TypeReference} for example to retrieve a list of strings.
   *
   * @param property key to store
   * @param value    Value to use for the property key.
   */
  void setComponentSpecificInput(final AdditionalPropertyMasterKey property, final Object value);

  /**
   * Put a map of values into the {@link ComponentSpecificInput} properties backing store.  The value of the map can be
   * fetched with a {@link TypeReference} for example to retrieve a list of strings.
   *
   * @param map Map of entries to set into the {@link ComponentSpecificInput}'s backing store.
   */
  void setComponentSpecificInput(final Map<? extends AdditionalPropertyMasterKey, ?> map);

  /**
   * Used to determine if the POJO implementing {@code ComponentSpecificInputContainer} contains component specific input.
   *
   * <p> As a general coding practice a component should ONLY process ComponentSpecificInput if its theirs (i.e. the
   * component makes the request using the {@link #getComponentSpecificInput(AdditionalPropertyMasterKey, Class)} API).
   * This is just one mechanism to detect when ComponentSpecificInput is present.</p>
   *
   * @return {@code true} if {@link ComponentSpecificInput} data exists.
   */
  boolean hasComponentSpecificInput();
}
