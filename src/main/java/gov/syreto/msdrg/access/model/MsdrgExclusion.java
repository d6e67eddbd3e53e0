package gov.syreto.msdrg.access.model;

import gov.syreto.msdrg.access.Data;

/**
 * Links a code to the exclusion group that lists the principal diagnoses excluding it.
 */
public class MsdrgExclusion {
    private final int groupId;

    public MsdrgExclusion(Data.PdxExclusionGroup pdxExclusionGroup) {
        this.groupId = pdxExclusionGroup.getGroupId();
    }

    public int getGroupId() {
        return groupId;
    }
}
