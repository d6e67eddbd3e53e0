package com.quaranix.his.cer.utility.dataformat.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks classes to be serialized by their full classpath, in order to detect JSON
 * files where the classpath is incorrect or missing.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FullClassPathSerializer {}
