// Stand-in: replaces the grouper model version 2's MsdrgFactoryData (outside code): names the
// grouper version that ProcessableFactory builds a component for.
package gov.syreto.msdrg.model.v2;

public final class MsdrgFactoryData {
    private final int versionNumber;

    private MsdrgFactoryData(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public static MsdrgFactoryData fromVersion(int versionNumber) {
        return new MsdrgFactoryData(versionNumber);
    }

    public int getVersionNumber() {
        return versionNumber;
    }
}
