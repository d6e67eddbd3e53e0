/*
 * Translates between the shared data format and the version 2 grouper model in both directions.
 * One direction builds an MsdrgClaim from the claim the container points at, using the patient's
 * sex and birth date too. The other direction stores the grouper's output on that same claim and
 * returns its patient. Both directions report failures as ClaimConverterException.
 */
package com.quaranix.his.cer.msdrg.converter;

import com.quaranix.his.cer.utility.converter.ClaimConverterException;
import com.quaranix.his.cer.utility.converter.PatientClaimContainer;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Diagnosis;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.Procedure;
import com.quaranix.his.cer.utility.dataformat.util.CalculatedValuesUtil;
import com.quaranix.his.cer.utility.dataformat.util.CerDataFormatException;

import gov.syreto.msdrg.model.v2.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgSex;
import gov.syreto.msdrg.model.v2.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInput;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputDxCode;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputPrCode;

import java.time.DateTimeException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Converts a patient's claim to the grouper's claim, and puts the grouper's output back on it.
 */
public class MsdrgClaimConverter {

    /**
     * Values that the claim leaves out are derived where they can be: the length of stay from the
     * dates, the ages from the birth date, each dated procedure's days after admission from the
     * (possibly derived) start date. Dates that can't be read fail the claim.
     */
    public MsdrgClaim convertPatientToClaimInput(PatientClaimContainer container) throws ClaimConverterException {
        Patient patient = container.getPatient();
        Claim claim = container.getClaim();
        try {
            // Sex is carried over by constant name, and an absent sex is sent as UNKNOWN. An
            // absent discharge status is sent as 0 and an absent principal diagnosis as null.
            // Secondary diagnoses keep their order.
            MsdrgInput.MsdrgInputBuilder input = MsdrgInput.builder()
                    .withSex(MsdrgSex.valueOf(patient.getSex().orElse(Patient.Sex.UNKNOWN).name()))
                    .withDischargeStatus(MsdrgDischargeStatus.getEnumFromInt(claim.getDischargeStatus().orElse(0)))
                    .withPrincipalDiagnosisCode(claim.getPrincipalDiagnosis().map(this::toDxCode).orElse(null))
                    .withSecondaryDiagnosisCodes(claim.getSecondaryDiagnoses().stream().map(this::toDxCode)
                            .collect(Collectors.toList()));
            // Each derived value is set only when the util yields one; otherwise that builder
            // field is left unset.
            CalculatedValuesUtil.getLengthOfStay(claim).ifPresent(input::withLengthOfStay);
            CalculatedValuesUtil.getAgeYears(patient, claim).ifPresent(input::withAgeInYears);
            CalculatedValuesUtil.getAgeDaysAdmit(patient, claim).ifPresent(input::withAgeDaysAdmit);
            CalculatedValuesUtil.getAgeDaysDischarge(patient, claim).ifPresent(input::withAgeDaysDischarge);
            List<MsdrgInputPrCode> procedures = new ArrayList<>();
            for (Procedure procedure : claim.getProcedures()) {
                // Days after admission are asked for only when the procedure has a service date.
                // An undated procedure, or one for which none can be derived, goes in with null,
                // and a missing code goes in as an empty string.
                Integer daysAfterAdmission = procedure.getServiceDate().isPresent()
                        ? CalculatedValuesUtil.getDaysAfterAdmission(claim, procedure).orElse(null) : null;
                procedures.add(new MsdrgInputPrCode(procedure.getValue().orElse(""), daysAfterAdmission));
            }
            return new MsdrgClaim(input.withProcedureCodes(procedures).build());
        } catch (CerDataFormatException | DateTimeException | ArithmeticException exc) {
            throw new ClaimConverterException("Claim could not be converted: " + exc.getMessage(), exc);
        }
    }

    public Patient convertClaimOutputToPatient(PatientClaimContainer container, MsdrgClaim claim)
            throws ClaimConverterException {
        // The patient is changed in place: the output lands on the container's claim under
        // MSDRG_OUTPUT, replacing any earlier output. A claim that came back without output fails
        // with no cause attached.
        MsdrgOutputSetter.setOutput(container.getClaim(), claim.getOutput().orElseThrow(
                () -> new ClaimConverterException("Claim " + claim.getClaimId() + " has no grouper output", null)));
        return container.getPatient();
    }

    private MsdrgInputDxCode toDxCode(Diagnosis diagnosis) {
        return new MsdrgInputDxCode(diagnosis.getValue().orElse(""), diagnosis.getPoa());
    }
}
