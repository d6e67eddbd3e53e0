/*
 * Adapts a unit to JSON strings. Each entry point reads a configuration and patient through one
 * lazily built reader and runs the unit's execute(config, patient). It then either returns the
 * patient object or serializes it with one lazily built writer. Reader and writer are created on
 * first use from the two abstract getters and then kept, so each getter is read once per instance.
 * Jackson parse errors become GhostRiderException in read.
 */
package com.quaranix.his.cer.utility.resource;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.resource.api.GhostRiderJsonStringApi;
import com.quaranix.his.cer.utility.resource.reader.GhostRiderJsonReader;
import com.quaranix.his.cer.utility.resource.unit.GhostRiderUnit;
import com.quaranix.his.cer.utility.resource.writer.GhostRiderPatientJsonWriter;

import java.util.Set;

/**
 * JSON front of a unit: reads the configuration and the patient, runs
 * {@link #execute(Object, Patient)}, and writes the patient back for the configured level and the
 * resource's output keys.
 */
public abstract class DefaultGhostRiderResource<T> implements GhostRiderJsonStringApi, GhostRiderUnit<T> {

    /**
     * Built on the first read from getComponentConfigType() and reused by every later call.
     */
    private GhostRiderJsonReader<T> reader;
    /**
     * Built on the first write from getSerializationOutputKeys() and reused by every later call.
     */
    private GhostRiderPatientJsonWriter writer;

    public abstract Class<T> getComponentConfigType();

    public abstract Set<Class<? extends AdditionalPropertyMasterKey>> getSerializationOutputKeys();

    @Override
    public String execute(String patientJson) throws GhostRiderException {
        return write(read(reader -> reader.readPatientWithConfig(patientJson)));
    }

    @Override
    public String execute(String configJson, String patientJson) throws GhostRiderException {
        return write(read(reader -> reader.readPatientWithConfig(configJson, patientJson)));
    }

    @Override
    @Deprecated
    public Patient executeToObject(String patientJson) throws GhostRiderException {
        PatientConfigContainer<T> input = read(reader -> reader.readPatientWithConfig(patientJson));
        return execute(input.getConfiguration(), input.getPatient());
    }

    @Override
    @Deprecated
    public Patient executeToObject(String configJson, String patientJson) throws GhostRiderException {
        PatientConfigContainer<T> input = read(reader -> reader.readPatientWithConfig(configJson, patientJson));
        return execute(input.getConfiguration(), input.getPatient());
    }

    /**
     * Returns the exception message in place of the JSON on failure, so the caller gets a string
     * either way and can only tell the two apart by their content.
     */
    @Override
    public String executeForGraal(String json) {
        try {
            return execute(json);
        } catch (GhostRiderException exc) {
            return exc.getMessage();
        }
    }

    private PatientConfigContainer<T> read(JsonRead<T> read) throws GhostRiderException {
        if (reader == null) {
            reader = new GhostRiderJsonReader<>(getComponentConfigType());
        }
        try {
            return read.from(reader);
        } catch (JsonProcessingException exc) {
            throw JacksonExceptionUtility.processException(exc);
        }
    }

    private String write(PatientConfigContainer<T> input) throws GhostRiderException {
        // The unit runs before the writer exists, so a failing execute leaves the writer unbuilt;
        // the configuration read with the patient is passed on so the writer can apply its level.
        Patient patient = execute(input.getConfiguration(), input.getPatient());
        if (writer == null) {
            writer = new GhostRiderPatientJsonWriter(getSerializationOutputKeys());
        }
        return writer.write(input.getConfiguration(), patient);
    }

    /**
     * A separate interface is needed because the reader calls throw the checked
     * JsonProcessingException, which the java.util.function types cannot declare.
     */
    private interface JsonRead<T> {
        PatientConfigContainer<T> from(GhostRiderJsonReader<T> reader) throws JsonProcessingException;
    }
}
