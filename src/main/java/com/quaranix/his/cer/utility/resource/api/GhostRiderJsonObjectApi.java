package com.quaranix.his.cer.utility.resource.api;

import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.resource.GhostRiderException;

/**
 * Common interface to all GhostRider Unit's.
 */
public interface GhostRiderJsonObjectApi<T> {

  /**
   * Executes any code necessary for processing patient object represented in Java.
   * 
   * @param config Configuration for processing.
   * @param patient Patient record to process.
   * @return result of processing patient.
   * @throws GhostRiderException if anything goes wrong during processing.
   */
  Patient execute(T config, Patient patient) throws GhostRiderException;

}
