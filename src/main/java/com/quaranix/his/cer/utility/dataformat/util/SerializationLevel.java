package com.quaranix.his.cer.utility.dataformat.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The level from which an additional property is written. Put it on an
 * {@link com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey} enum
 * constant, or on the key class for all its keys; {@link LevelFilter} writes the property only when
 * the configured level includes this one. Keys without it count as {@link Level#ESSENTIAL}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface SerializationLevel {
  Level value();
}
