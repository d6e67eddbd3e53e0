// Stand-in for the data set conversion service's configuration (outside code that can't be had);
// holds the settings that MsdrgResource sets and compares.
package com.quaranix.his.cer.udsm.resource;

import com.quaranix.his.cer.udsm.UdsmRelease;

public class UdsmResourceConfiguration {

    private UdsmRelease componentType;
    private Integer sourceVersion;
    private Integer targetVersion;

    public UdsmRelease getComponentType() {
        return componentType;
    }

    public void setComponentType(UdsmRelease componentType) {
        this.componentType = componentType;
    }

    public Integer getSourceVersion() {
        return sourceVersion;
    }

    public void setSourceVersion(Integer sourceVersion) {
        this.sourceVersion = sourceVersion;
    }

    public Integer getTargetVersion() {
        return targetVersion;
    }

    public void setTargetVersion(Integer targetVersion) {
        this.targetVersion = targetVersion;
    }
}
