/*
 * Reads the serialization level and the upstream-output flag from an object of any type. It falls
 * back to defaults when the object is null or isn't a GhostRiderConfiguration.
 */
package com.quaranix.his.cer.utility.resource.config;

import com.quaranix.his.cer.utility.dataformat.util.Level;

/**
 * Utility class that provides helpful tools to detect characteristics of a {@link GhostRiderConfiguration}.
 */
public final class GhostRiderConfigurationUtil {

  private GhostRiderConfigurationUtil() {
    // prevent instantiation
  }

  @Deprecated
  public static <T> Level getLevelOrDefault(T config) {

    // DEBUG is the starting value and is returned for null or non-configuration input.
    Level level = GhostRiderConfiguration.DEFAULT_LEVEL;

    if (config == null) {
      return level;
    }

    if (config instanceof GhostRiderConfiguration) {

      level = ((GhostRiderConfiguration) config).getSerializationLevel();

      // A configuration that reports no level also gets the default, so callers never receive
      // null.
      level = (level != null) ? level : GhostRiderConfiguration.DEFAULT_LEVEL;
    }

    return level;
  }

  
  @Deprecated
  public static <T> boolean getIncludeAllUpstreamOutputOrDefault(T config) {
    if ( config instanceof GhostRiderConfiguration ) {
      return ((GhostRiderConfiguration) config).includeAllUpstreamOutput();
    } else {
      // Null and any other non-configuration object both give false.
      return false;
    }
  }
}
