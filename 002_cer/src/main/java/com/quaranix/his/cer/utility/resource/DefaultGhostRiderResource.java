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
 * resource's output keys. A missing configuration is read as an empty one.
 */
public abstract class DefaultGhostRiderResource<T> implements GhostRiderJsonStringApi, GhostRiderUnit<T> {

    private GhostRiderJsonReader<T> reader;
    private GhostRiderPatientJsonWriter writer;

    public abstract Class<T> getComponentConfigType();

    public abstract Set<Class<? extends AdditionalPropertyMasterKey>> getSerializationOutputKeys();

    @Override
    public String execute(String patientJson) throws GhostRiderException {
        try {
            PatientConfigContainer<T> input = getReader().readPatientWithConfig(patientJson);
            return write(input.getConfiguration(), input.getPatient());
        } catch (JsonProcessingException exc) {
            throw JacksonExceptionUtility.processException(exc);
        }
    }

    @Override
    public String execute(String configJson, String patientJson) throws GhostRiderException {
        try {
            PatientConfigContainer<T> input = getReader().readPatientWithConfig(configJson, patientJson);
            return write(input.getConfiguration(), input.getPatient());
        } catch (JsonProcessingException exc) {
            throw JacksonExceptionUtility.processException(exc);
        }
    }

    @Override
    @Deprecated
    public Patient executeToObject(String patientJson) throws GhostRiderException {
        try {
            PatientConfigContainer<T> input = getReader().readPatientWithConfig(patientJson);
            return execute(configOrDefault(input.getConfiguration()), input.getPatient());
        } catch (JsonProcessingException exc) {
            throw JacksonExceptionUtility.processException(exc);
        }
    }

    @Override
    @Deprecated
    public Patient executeToObject(String configJson, String patientJson) throws GhostRiderException {
        try {
            PatientConfigContainer<T> input = getReader().readPatientWithConfig(configJson, patientJson);
            return execute(input.getConfiguration(), input.getPatient());
        } catch (JsonProcessingException exc) {
            throw JacksonExceptionUtility.processException(exc);
        }
    }

    @Override
    public String executeForGraal(String json) {
        try {
            return execute(json);
        } catch (GhostRiderException exc) {
            return exc.getMessage();
        }
    }

    private String write(T config, Patient patient) throws GhostRiderException, JsonProcessingException {
        config = configOrDefault(config);
        Patient result = execute(config, patient);
        if (writer == null) {
            writer = new GhostRiderPatientJsonWriter(getSerializationOutputKeys());
        }
        return writer.write(config, result);
    }

    private T configOrDefault(T config) throws JsonProcessingException {
        return config != null ? config : getReader().readConfig("{}");
    }

    private GhostRiderJsonReader<T> getReader() {
        if (reader == null) {
            reader = new GhostRiderJsonReader<>(getComponentConfigType());
        }
        return reader;
    }
}
