package com.quaranix.his.cer.utility.dataformat.properties;

import com.quaranix.his.cer.utility.dataformat.builder.DataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.builder.ToDataFormatBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * Provides consistent methods of doing transfers of AdditionalProperties maps in a way the
 * enforces immutability and prevents null pointers.
 *
 */
public class Transfer
{
  private Transfer() {}

  /**
   * Returns the container's own instance with no copy, so changes to the result reach the
   * container.
   */
  public static AdditionalProperties getProperties(AdditionalPropertiesContainer container)
  {
    return container.getAdditionalProperties();
  }

  public static void setProperties(AdditionalPropertiesContainer container, AdditionalProperties properties)
  {
    // The container receives a new AdditionalProperties built from the argument, not the caller's
    // instance.
    container.setAdditionalProperties(new AdditionalProperties(properties));
  }

  /**
   * Shallow copies a list by copying the references of the supplied list's elements to a new list.
   *
   * @param list the list to copy.
   * @param toBuilder a function that converts the list elements to copy to an element's build {@link DataFormatBuilder}.
   * @param <T>  a slot POJO class to copy.  Any class that extends {@link DataFormatBuilder} is also valid.
   * @return a list with a shallow copy of the contents of the supplied list.
   */
  @Deprecated
  public static <T, R extends DataFormatBuilder<T, R>> List<T> copy(Collection<T> list,
                                                                    Function<T, R> toBuilder) {
    // The result is a new mutable list in the source's iteration order. Null elements stay null,
    // and a null collection throws NullPointerException.
    List<T> result = new ArrayList<>();
    for (T obj : list) {
      result.add(copy(obj, toBuilder));
    }
    return result;
  }

  /**
   * Shallow copies a {@link CerDataSet} type by copying the contents of the object to a new slot of the same type.
   *
   * @param obj a CER slot class {@code (Person, Case, Patient, etc.)} to copy.  Any class instance that is also a
   *            {@link CerDataSet} is valid.
   * @param toBuilder a function that converts the object to copy to an object's build {@link DataFormatBuilder}.
   * @param <T> a CER slot class {@code (Person, Case, Patient, etc.)} to copy.  Any class instance that is also a
   *            {@link CerDataSet} is valid.
   * @return a shallow copy of the contents of the supplied object.  Returns {@code null} if {@code obj} is {@code null}.
   */
  @Deprecated
  public static <T, R extends DataFormatBuilder<T, R>> T copy(T obj, Function<T, R> toBuilder) {
    if (obj == null) {
      return null;
    }
    // toBuilder is called only for non-null objects. The copy is whatever that builder builds.
    return toBuilder.apply(obj).build();
  }

  /**
   * Shallow copies a list by copying the references of the supplied list's elements to a new list.
   *
   * @param list the list to copy.
   * @param <T>  any object implementing {@link ToDataFormatBuilder}.
   * @return a list with a shallow copy of the contents of the supplied list.
   */
  public static <T extends ToDataFormatBuilder<T, ?>> List<T> copy(Collection<T> list) {
    List<T> result = new ArrayList<>();
    for (T obj : list) {
      result.add(copy(obj));
    }
    return result;
  }

  /**
   * Shallow copies a {@link CerDataSet} type by copying the contents of the object to a new slot of the same type.
   *
   * @param obj a CER slot class {@code (Person, Case, Patient, etc.)} to copy.  Any class instance that is also a
   *            {@link CerDataSet} is valid.
   * @param <T> a CER slot class {@code (Person, Case, Patient, etc.)} to copy.  Any class instance that is also a
   *            {@link CerDataSet} is valid.
   * @return a shallow copy of the contents of the supplied object.  Returns {@code null} if {@code obj} is {@code null}.
   */
  public static <T extends ToDataFormatBuilder<T, ?>> T copy(T obj) {
    if (obj == null) {
      return null;
    }
    // Builds a new instance through the object's own builder.
    return obj.toBuilder().build();
  }

  /**
   * Returns the container's instance itself, whereas the setter below stores a copy.
   */
  public static ComponentSpecificInput getComponentSpecificInput(final AdditionalPropertiesContainer container) {
    return container.getComponentSpecificInput();

  }

  public static void setComponentSpecificInput(final AdditionalPropertiesContainer container,
                                               final ComponentSpecificInput componentSpecificInput) {
    if (componentSpecificInput == null) {
      container.setComponentSpecificInput(null);
    } else {
      // Stores a copy, so later changes to the caller's instance do not reach the container.
      container.setComponentSpecificInput(new ComponentSpecificInput(componentSpecificInput));
    }
  }

}
