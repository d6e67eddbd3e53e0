/*
 * Adds two serialization settings to the grouper component configuration: a level, ESSENTIAL by
 * default, and a flag for including upstream output, false by default. Both fields are Jackson
 * properties even though they are private.
 */
package com.quaranix.his.cer.msdrg.resource.unit;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.quaranix.his.cer.msdrg.access.config.MsdrgComponentConfig;
import com.quaranix.his.cer.utility.dataformat.util.Level;
import com.quaranix.his.cer.utility.resource.config.GhostRiderConfiguration;

public class MsdrgUnitConfiguration extends MsdrgComponentConfig implements GhostRiderConfiguration {

    @JsonProperty
    private Level serializationLevel = Level.ESSENTIAL;

    @JsonProperty
    private boolean includeAllUpstreamOutput = false;

    /**
     * Copies only the base settings; the two fields here keep their defaults.
     */
    public MsdrgUnitConfiguration(MsdrgComponentConfig copy) {
        super(copy);
    }

    /**
     * Also copies the level and the flag when copy is not null.
     */
    public MsdrgUnitConfiguration(MsdrgUnitConfiguration copy) {
        super(copy);
        if (copy != null) {
            this.serializationLevel = copy.serializationLevel;
            this.includeAllUpstreamOutput = copy.includeAllUpstreamOutput;
        }
    }

    @Override
    public Level getSerializationLevel() {
        return this.serializationLevel;
    }

    public void setSerializationLevel(Level serializationLevel) {
        this.serializationLevel = serializationLevel;
    }

    @Override
    public boolean includeAllUpstreamOutput() {
        return this.includeAllUpstreamOutput;
    }

    public void setIncludeAllUpstreamOutput(boolean includeAllUpstreamOutput) {
        this.includeAllUpstreamOutput = includeAllUpstreamOutput;
    }

}
