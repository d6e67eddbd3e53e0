package com.quaranix.his.cer.utility.dataformat.builder;

/**
 * Builds a data format object of type {@code T}; {@code R} is the builder's own type, so that
 * chained setters keep it.
 */
public interface DataFormatBuilder<T, R extends DataFormatBuilder<T, R>> {

  T build();
}
