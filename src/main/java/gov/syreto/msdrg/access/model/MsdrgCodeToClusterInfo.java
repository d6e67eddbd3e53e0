package gov.syreto.msdrg.access.model;

import gov.syreto.msdrg.access.Data;

import java.util.List;

/**
 * The ids of the clusters that a code belongs to.
 */
public class MsdrgCodeToClusterInfo {
    private final List<String> codes;

    public MsdrgCodeToClusterInfo(Data.CodeToClusterInfo clusterInfo) {
        this.codes = clusterInfo.getCodesList();
    }

    public List<String> getCodes() {
        return codes;
    }
}
