package com.quaranix.his.cer.utility.resource.reader;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.util.ObjectMapperUtil;
import com.quaranix.his.cer.utility.resource.PatientConfigContainer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ghost Rider API internal object that manages reading JSON input (configuration and patient)
 * from upstream clients.
 */
public class GhostRiderJsonReader<T> {

  /**
   * Caches one ObjectReader per target class, built lazily from this instance's mapper.
   */
  private final Map<Class<?>, ObjectReader> readerPool;
  private final ObjectMapper mapper;
  private final Class<T> configType;

  /**
   * Constructor that uses the default object mapper.
   *
   * @param configType Class for configuration object to be deserialized
   *
   * @see ObjectMapperUtil#nonEmptyBuilder()
   */
  public GhostRiderJsonReader(Class<T> configType) {
    this(configType, ObjectMapperUtil.nonEmptyBuilder().build());
  }

  /**
   * Constructor that allows for a custom object mapper.
   * 
   * @param configType Class for configuration object to be deserialized.
   * @param mapper Configured object mapper instance.
   *
   * @see ObjectMapperUtil#nonEmptyBuilder()
   */
  public GhostRiderJsonReader(Class<T> configType, ObjectMapper mapper) {
    this.configType = configType;
    this.mapper = mapper;
    this.readerPool = new ConcurrentHashMap<>();
  }

  private ObjectReader getReaderForConfig() {
    // computeIfAbsent builds each reader once, even under concurrent calls.
    return readerPool.computeIfAbsent(configType, mapper::readerFor);
  }

  private ObjectReader getReaderForPatient() {
    return readerPool.computeIfAbsent(Patient.class, mapper::readerFor);
  }

  private ObjectReader getReaderForPatientConfigContainer() {
    // Fetched before computeIfAbsent because a ConcurrentHashMap mapping function must not update
    // the same map.
    ObjectReader patientReader = getReaderForPatient();
    // The key is the raw container class. Its reader is bound to this instance's configType, so
    // one pool serves only one config type.
    return readerPool.computeIfAbsent(PatientConfigContainer.class, typeKey -> {
      // Builds PatientConfigContainer<configType> so "configuration" deserializes to T.
      return mapper.readerFor(
          patientReader.getTypeFactory().constructParametricType(typeKey, configType));
    });
  }

  public T readConfig(String configJson) throws JsonProcessingException {
    return getReaderForConfig().readValue(configJson);
  }

  public Patient readPatient(String patientJson) throws JsonProcessingException {
    return getReaderForPatient().readValue(patientJson);
  }

  public PatientConfigContainer<T> readPatientWithConfig(String patientWithConfigJson)
      throws JsonProcessingException {
    return getReaderForPatientConfigContainer().readValue(patientWithConfigJson);
  }

  public PatientConfigContainer<T> readPatientWithConfig(String componentConfigJson,
      String patientJson) throws JsonProcessingException {
    // The config is parsed first. If it fails, the patient JSON is never read.
    T config = readConfig(componentConfigJson);
    Patient patient = readPatient(patientJson);
    return new PatientConfigContainer<>(config, patient);
  }

}
