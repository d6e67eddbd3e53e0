/*
 * Pairs a configuration of any caller-chosen type with a patient record, so both travel or
 * deserialize together as one JSON object under the "configuration" and "patient" keys.
 */
package com.quaranix.his.cer.utility.resource;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.quaranix.his.cer.utility.dataformat.Patient;

public class PatientConfigContainer<T> {

    @JsonProperty("configuration")
    private T configuration;

    @JsonProperty("patient")
    private Patient patient;

    /**
     * Lets Jackson create an empty instance and then fill the annotated private fields directly.
     */
    public PatientConfigContainer() {
    }

    public PatientConfigContainer(T configuration, Patient patient) {
        this.configuration = configuration;
        this.patient = patient;
    }

    public Patient getPatient() {
        return patient;
    }

    public T getConfiguration() {
        return configuration;
    }
}
