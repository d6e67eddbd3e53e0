// Stand-in for the data set conversion service (outside code that can't be had): it converts
// nothing and passes the patient through unchanged.
package com.quaranix.his.cer.udsm.resource;

import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.resource.GhostRiderException;

public class UdsmResource {

    public Patient execute(UdsmResourceConfiguration config, Patient patient) throws GhostRiderException {
        return patient;
    }
}
