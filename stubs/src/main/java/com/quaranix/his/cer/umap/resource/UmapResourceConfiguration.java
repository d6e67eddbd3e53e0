// Stand-in for the mapping service's configuration (outside code that can't be had); holds the
// settings that MsdrgResource sets.
package com.quaranix.his.cer.umap.resource;

import com.quaranix.his.cer.umap.access.enums.Grouper;

import java.util.Objects;
import java.util.Optional;

public class UmapResourceConfiguration {

    private Grouper grouperFamily;
    private Integer targetVersion;

    public UmapResourceConfiguration() {
    }

    public UmapResourceConfiguration(UmapResourceConfiguration copy) {
        if (copy != null) {
            this.grouperFamily = copy.grouperFamily;
            this.targetVersion = copy.targetVersion;
        }
    }

    public void setGrouperFamily(Grouper grouperFamily) {
        this.grouperFamily = grouperFamily;
    }

    public Optional<Integer> getTargetVersion() {
        return Optional.ofNullable(targetVersion);
    }

    public void setTargetVersion(Integer targetVersion) {
        this.targetVersion = targetVersion;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UmapResourceConfiguration
                && grouperFamily == ((UmapResourceConfiguration) obj).grouperFamily
                && Objects.equals(targetVersion, ((UmapResourceConfiguration) obj).targetVersion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(grouperFamily, targetVersion);
    }
}
