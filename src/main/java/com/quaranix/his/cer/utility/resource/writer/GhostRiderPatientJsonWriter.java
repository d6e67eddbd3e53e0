/*
 * Serializes Patient records to JSON through the base class's cached writer chosen for the given
 * config. Jackson failures are rethrown as GhostRiderException.
 */
package com.quaranix.his.cer.utility.resource.writer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.resource.GhostRiderException;

import java.util.Set;

public class GhostRiderPatientJsonWriter extends GhostRiderJsonWriter<Patient> {

    public GhostRiderPatientJsonWriter() {
        // No extra output keys; the base class turns null into an empty set.
        this(null);
    }

    public GhostRiderPatientJsonWriter(Set<Class<? extends AdditionalPropertyMasterKey>> serializationOutputKeys) {
        super(Patient.class, serializationOutputKeys);
    }

    @Override
    public <T> String write(T config, Patient data) throws GhostRiderException {
        // Any config type is accepted; null or a non-configuration object selects the default
        // writer.
        ObjectWriter writer = getWriter(config);
        try {
            return writer.writeValueAsString(data);
        } catch (JsonProcessingException exc) {
            // Keeps the Jackson exception as the cause so the underlying detail isn't lost.
            throw new GhostRiderException("Failed to generate patient JSON string", exc);
        }
    }

}
