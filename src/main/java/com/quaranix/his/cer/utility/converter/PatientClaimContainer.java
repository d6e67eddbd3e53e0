package com.quaranix.his.cer.utility.converter;

import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Patient;

/**
 * A patient and the index of the claim being converted, so that a converter sees the patient's
 * values (birth date, sex) beside the claim's.
 */
public class PatientClaimContainer {

    private final Patient patient;
    private final int claimIndex;

    public PatientClaimContainer(Patient patient, int claimIndex) {
        this.patient = patient;
        this.claimIndex = claimIndex;
    }

    public Patient getPatient() {
        return patient;
    }

    public Claim getClaim() {
        return patient.getClaims().get(claimIndex);
    }
}
