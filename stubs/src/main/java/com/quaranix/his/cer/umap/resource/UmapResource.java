// Stand-in for the code mapping service (outside code that can't be had): it maps no codes and
// passes the patient through unchanged.
package com.quaranix.his.cer.umap.resource;

import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.resource.GhostRiderException;

public class UmapResource {

    public Patient execute(UmapResourceConfiguration config, Patient patient) throws GhostRiderException {
        return patient;
    }
}
