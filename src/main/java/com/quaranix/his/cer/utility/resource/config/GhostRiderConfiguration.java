package com.quaranix.his.cer.utility.resource.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.quaranix.his.cer.utility.dataformat.util.Level;

/**
 * Default class for configuration for
 * {@link com.quaranix.his.cer.utility.resource.unit.GhostRiderUnit}'s. If the client would like to use
 * a custom configuration, they may implement this interface and provide the client as a
 * {@code T} type.
 */
public interface GhostRiderConfiguration {

    /**
     * Interface fields are implicitly final, so this is a constant. It is used when a config is
     * absent, is not a GhostRiderConfiguration, or returns a null level.
     */
    public static Level DEFAULT_LEVEL = Level.DEBUG;
    /**
     * Shared by the getter and the builder method so both map to the same JSON key.
     */
    public static final String JSON_PROPERTY_INCLUDE_ALL_UPSTREAM = "includeAllUpstreamOutput";

    Level getSerializationLevel();

    /**
     * If true, will include all output of all upstream Ghost Rider components as a property of the
     * Patient output object.
     */
    @JsonProperty(GhostRiderConfiguration.JSON_PROPERTY_INCLUDE_ALL_UPSTREAM)
    boolean includeAllUpstreamOutput();

}
