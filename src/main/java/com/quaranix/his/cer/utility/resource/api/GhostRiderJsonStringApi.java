package com.quaranix.his.cer.utility.resource.api;

import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.resource.GhostRiderException;

/**
 * API for JSON I/O for GhostRider Unit's. Includes methods for JSON String output as well as raw
 * POJO usage.
 */
public interface GhostRiderJsonStringApi {

  String execute(String patientJson) throws GhostRiderException;

  String execute(String configJson, String patientJson) throws GhostRiderException;

  /**
   * The deprecated variants return the Patient object instead of its JSON string.
   */
  @Deprecated
  Patient executeToObject(String patientJson) throws GhostRiderException;

  @Deprecated
  Patient executeToObject(String configJson, String patientJson) throws GhostRiderException;

  /**
   * Unlike the other methods, this one declares no checked GhostRiderException.
   */
  String executeForGraal(String json);

}
