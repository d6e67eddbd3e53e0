package com.quaranix.his.cer.utility.dataformat.builder;

/**
 * A data format object that hands out a builder holding its own values, so that
 * {@code toBuilder().build()} makes a copy.
 */
public interface ToDataFormatBuilder<T, R extends DataFormatBuilder<T, R>> {

  R toBuilder();
}
