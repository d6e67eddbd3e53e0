package com.quaranix.his.cer.msdrg.access.config;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;
import java.util.Optional;

/**
 * What the MSDRG grouper needs to know besides the claim: the grouper version (390, 391 or 400),
 * and whether the hospital is exempt from POA reporting, which turns the HAC logic off.
 */
public class MsdrgComponentConfig {

    @JsonProperty
    private Integer grouperVersion;

    @JsonProperty
    private boolean poaReportingExempt = false;

    /**
     * A null copy leaves the defaults in place.
     */
    public MsdrgComponentConfig(MsdrgComponentConfig copy) {
        if (copy != null) {
            this.grouperVersion = copy.grouperVersion;
            this.poaReportingExempt = copy.poaReportingExempt;
        }
    }

    public Optional<Integer> getGrouperVersion() {
        return Optional.ofNullable(grouperVersion);
    }

    public boolean isPoaReportingExempt() {
        return poaReportingExempt;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MsdrgComponentConfig objType = (MsdrgComponentConfig) obj;
        return Objects.equals(grouperVersion, objType.grouperVersion) && poaReportingExempt == objType.poaReportingExempt;
    }

    @Override
    public int hashCode() {
        return Objects.hash(grouperVersion, poaReportingExempt);
    }
}
