package com.quaranix.his.cer.msdrg.access;

import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.dataformat.util.Level;
import com.quaranix.his.cer.utility.dataformat.util.SerializationLevel;

/**
 * Keys of what the MSDRG unit adds to a claim: the grouper's output, and, for debugging, the
 * configuration it ran with. Written in JSON in lower case.
 */
public enum MsdrgAdditionalPropertyKey implements AdditionalPropertyMasterKey {
    @SerializationLevel(Level.ESSENTIAL)
    MSDRG_OUTPUT,
    @SerializationLevel(Level.DEBUG)
    MSDRG_CONFIGURATION;

    @Override
    public String asStringKey() {
        return name().toLowerCase();
    }
}
