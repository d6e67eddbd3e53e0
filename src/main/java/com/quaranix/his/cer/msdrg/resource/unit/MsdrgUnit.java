/*
 * Groups each claim of a patient with the grouper release named by the configuration's grouper
 * version. execute turns the configuration into runtime options and builds one component for that
 * version. For each claim it then converts patient data into a grouper claim, adds configuration
 * values, processes it and writes the output back into a patient. Versions 400 and above use the
 * factory-built current component, while 390 and 391 use legacy components reached through
 * backward adapters on the options, claims and output. A trace consumer, if given, is passed in
 * through the options.
 */
package com.quaranix.his.cer.msdrg.resource.unit;

import com.quaranix.his.cer.foundation.Processable;
import com.quaranix.his.cer.foundation.exception.FoundationException;
import com.quaranix.his.cer.foundation.factory.ProcessableFactory;
import com.quaranix.his.cer.msdrg.converter.MsdrgClaimConverter;
import com.quaranix.his.cer.msdrg.converter.MsdrgConfigConverter;
import com.quaranix.his.cer.msdrg.converter.MsdrgOutputSetter;
import com.quaranix.his.cer.msdrg.converter.adapter.backward.MsdrgClaimBackwardAdapter;
import com.quaranix.his.cer.msdrg.converter.adapter.backward.MsdrgRuntimeOptionBackwardAdapter;
import com.quaranix.his.cer.msdrg.converter.adapter.forward.MsdrgOutputDataForwardAdapter;
import com.quaranix.his.cer.utility.converter.ClaimConverterException;
import com.quaranix.his.cer.utility.converter.PatientClaimContainer;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.resource.GhostRiderException;
import com.quaranix.his.cer.utility.resource.unit.GhostRiderUnit;

import gov.syreto.msdrg.model.transfer.MsdrgOutputData;
import gov.syreto.msdrg.model.v2.MsdrgFactoryData;
import gov.syreto.msdrg.model.v2.MsdrgOption;
import gov.syreto.msdrg.model.v2.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.v2.transfer.MsdrgClaim;
import gov.syreto.msdrg.v390.MsdrgComponent;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsdrgUnit implements GhostRiderUnit<MsdrgUnitConfiguration> {
    private final Logger logger = LoggerFactory.getLogger(MsdrgUnit.class);
    /**
     * May be null; then no TRACE option is set.
     */
    private Consumer<String> traceConsumer;

    public MsdrgUnit(Consumer<String> traceConsumer) {
        this.traceConsumer = traceConsumer;
    }

    @Override
    public Patient execute(MsdrgUnitConfiguration config, Patient patient) throws GhostRiderException {
        List<Claim> claims = patient.getClaims();
        Patient groupedPatient = patient;
        Processable<MsdrgClaim, MsdrgOption, MsdrgRuntimeOption> component;
        Processable<gov.syreto.msdrg.model.transfer.MsdrgClaim, gov.syreto.msdrg.model.MsdrgOption, gov.syreto.msdrg.model.MsdrgRuntimeOption> legacyComponent;
        MsdrgConfigConverter configConverter = new MsdrgConfigConverter();
        MsdrgRuntimeOption options = configConverter.createComponentRuntimeFromConfig(config);
        if (traceConsumer != null) {
            options.put(MsdrgOption.TRACE, traceConsumer);
        }

        // A missing grouper version is rejected in the final else branch with an exception, and no
        // grouping takes place.
        Optional<Integer> maybeGrouperVersion = config.getGrouperVersion();
        if (maybeGrouperVersion.isPresent()) {
            MsdrgFactoryData factoryData = MsdrgFactoryData.fromVersion(maybeGrouperVersion.get());
            component = null;
            legacyComponent = null;
            try {
                // Version selection: 400 or higher goes to the factory, and 390 and 391 go to
                // their legacy classes. Any other version below 400, such as 385, throws
                // IllegalArgumentException, which the FoundationException handler below does not
                // catch.
                if (factoryData.getVersionNumber() >= 400) {
                    component = ProcessableFactory.createComponent(factoryData, factoryData, options);
                } else {
                    if (factoryData.getVersionNumber() == 390) {
                        legacyComponent = new MsdrgComponent(new MsdrgRuntimeOptionBackwardAdapter(options));
                    } else if (factoryData.getVersionNumber() == 391) {
                        legacyComponent = new gov.syreto.msdrg.v391.MsdrgComponent(new MsdrgRuntimeOptionBackwardAdapter(options));
                    } else {
                        throw new IllegalArgumentException("No legacy implementation for version: " + factoryData.getVersionNumber());
                    }
                }
                // Options are applied again through reconfigure after creation; the legacy path
                // wraps them in a fresh backward adapter.
                if (factoryData.getVersionNumber() >= 400 && component != null) {
                    component.reconfigure(options);
                } else if (legacyComponent != null) {
                    legacyComponent.reconfigure(new MsdrgRuntimeOptionBackwardAdapter(options));
                }
            } catch (FoundationException exc) {
                throw new GhostRiderException("Error creating component", exc);
            }
            try {
                // An empty claim list skips the loop, so the input patient is returned unchanged.
                // Each container is built from the input patient and the claim index.
                for (int i = 0; i < claims.size(); i++) {
                    PatientClaimContainer container = new PatientClaimContainer(patient, i);
                    MsdrgClaimConverter claimConverter = new MsdrgClaimConverter();
                    MsdrgClaim msdrgClaim = claimConverter.convertPatientToClaimInput(container);
                    msdrgClaim = configConverter.addConfigValuesToClaim(config, msdrgClaim);
                    // On the legacy path the grouper claim is wrapped and processed by the old
                    // component. Its output is then adapted forward and stored on the claim, so
                    // the write-back below reads the same output type for every version. A missing
                    // output throws IllegalStateException.
                    if (factoryData.getVersionNumber() < 400 && legacyComponent != null) {
                        MsdrgClaimBackwardAdapter msdrgClaimBackwardAdapter = new MsdrgClaimBackwardAdapter(msdrgClaim);
                        legacyComponent.process(msdrgClaimBackwardAdapter);
                        MsdrgOutputData claimOutput = msdrgClaimBackwardAdapter.getOutput().orElseThrow(() -> new IllegalStateException("Component has no output"));
                        MsdrgOutputDataForwardAdapter currentVersionOutput = new MsdrgOutputDataForwardAdapter(claimOutput);
                        msdrgClaim.setOutput(currentVersionOutput);
                    } else {
                        if (component != null) {
                            component.process(msdrgClaim);
                        }
                    }
                    // Records the configuration on the container's claim before the grouped output
                    // is copied back into a patient.
                    MsdrgOutputSetter.setConfig(container.getClaim(), config);
                    groupedPatient = claimConverter.convertClaimOutputToPatient(container, msdrgClaim);
                }
            } catch (FoundationException | ClaimConverterException exc) {
                // Claims after the failing one are not grouped, so the patient is not returned.
                logger.error("Error when processing: {}", exc.getMessage(), exc);
                throw new GhostRiderException("Error when processing: " + exc.getMessage(), exc);
            }
        } else {
            throw new GhostRiderException("Grouper version is required.");
        }
        return groupedPatient;
    }
}
