// Stand-in: replaces the grouper model's per-diagnosis HAC status (outside code); the version 2
// model uses it too. NOT_APPLIED for a POA-exempt hospital, CRITERIA_MET when the POA is N or U.
package gov.syreto.msdrg.model.enumeration;

public enum MsdrgHacCriteria {
    NOT_APPLIED, CRITERIA_MET, CRITERIA_NOT_MET;

    public int getIntValue() {
        return ordinal();
    }
}
