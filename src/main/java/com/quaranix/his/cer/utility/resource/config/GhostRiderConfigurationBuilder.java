/*
 * Declares a fluent builder for configurations. Each with-method returns the builder's own type B
 * so calls chain, and build yields the configuration type C.
 */
package com.quaranix.his.cer.utility.resource.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.quaranix.his.cer.utility.dataformat.util.Level;

@JsonPOJOBuilder
public interface GhostRiderConfigurationBuilder<C extends GhostRiderConfiguration, B extends GhostRiderConfigurationBuilder<C, B>> {

    B withSerializationLevel(Level serializationLevel);

    /**
     * Binds the same JSON key that the configuration uses for its upstream-output flag.
     */
    @JsonProperty(GhostRiderConfiguration.JSON_PROPERTY_INCLUDE_ALL_UPSTREAM)
    B withAllUpstreamOutput(boolean includeAllUpstreamOutput);

    C build();

}
