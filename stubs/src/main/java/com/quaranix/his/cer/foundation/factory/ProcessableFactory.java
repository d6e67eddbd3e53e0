// Stand-in for the component framework's ProcessableFactory (outside code that cannot be had):
// builds the grouper component for the version that the factory data names.
package com.quaranix.his.cer.foundation.factory;

import com.quaranix.his.cer.foundation.Processable;
import com.quaranix.his.cer.foundation.exception.FoundationException;

import gov.syreto.msdrg.model.v2.MsdrgFactoryData;
import gov.syreto.msdrg.model.v2.MsdrgOption;
import gov.syreto.msdrg.model.v2.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.v2.transfer.MsdrgClaim;
import gov.syreto.msdrg.v400.MsdrgComponent;

public final class ProcessableFactory {

    private ProcessableFactory() {
    }

    public static Processable<MsdrgClaim, MsdrgOption, MsdrgRuntimeOption> createComponent(
            MsdrgFactoryData component, MsdrgFactoryData version, MsdrgRuntimeOption options)
            throws FoundationException {
        if (version.getVersionNumber() == 400) {
            return new MsdrgComponent(options);
        }
        throw new FoundationException("No component for version " + version.getVersionNumber());
    }
}
