/*
 * Configuration for the wrapping resource: the unit settings it inherits plus configurations for
 * the mapping and conversion stages. Both stage configurations start as fresh instances and are
 * excluded from JSON, so they can only be set in code. Equality and hashing combine the inherited
 * fields with the whole mapping configuration, but only three fields of the conversion
 * configuration.
 */
package com.quaranix.his.cer.msdrg.resource;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.quaranix.his.cer.msdrg.access.config.MsdrgComponentConfig;
import com.quaranix.his.cer.msdrg.resource.unit.MsdrgUnitConfiguration;
import com.quaranix.his.cer.udsm.resource.UdsmResourceConfiguration;
import com.quaranix.his.cer.umap.resource.UmapResourceConfiguration;

import java.util.Objects;

public class MsdrgResourceConfiguration extends MsdrgUnitConfiguration {

    @JsonIgnore
    private UmapResourceConfiguration umapConfiguration = new UmapResourceConfiguration();

    @JsonIgnore
    private UdsmResourceConfiguration udsmConfiguration = new UdsmResourceConfiguration();

    /**
     * Delegates with a null copy source.
     */
    public MsdrgResourceConfiguration() {
        this(null);
    }

    /**
     * Because copy is typed as the base config, super(copy) binds to the parent's base-type
     * constructor. Serialization level and the upstream flag therefore stay at their defaults even
     * when copy is a unit configuration.
     */
    public MsdrgResourceConfiguration(MsdrgComponentConfig copy) {
        super(copy);
    }

    public UmapResourceConfiguration getUmapConfiguration() {
        return umapConfiguration;
    }

    public void setUmapConfiguration(UmapResourceConfiguration umapConfiguration) {
        this.umapConfiguration = umapConfiguration;
    }

    public UdsmResourceConfiguration getUdsmConfiguration() {
        return udsmConfiguration;
    }

    public void setUdsmConfiguration(UdsmResourceConfiguration udsmConfiguration) {
        this.udsmConfiguration = udsmConfiguration;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MsdrgResourceConfiguration objType = (MsdrgResourceConfiguration) obj;
        return super.equals(objType)
                && Objects.equals(umapConfiguration, objType.umapConfiguration)
                && udsmEquals(objType.getUdsmConfiguration());
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), umapConfiguration, udsmHashCode());
    }

    /**
     * Receives the other object's conversion configuration, which must be exactly
     * UdsmResourceConfiguration and not a subclass. Equality rests only on component type, source
     * version and target version.
     */
    private boolean udsmEquals(Object obj) {
        if (this == obj) { return true; }
        if ((obj == null) || (UdsmResourceConfiguration.class != obj.getClass())) { return false; }
        UdsmResourceConfiguration objType = (UdsmResourceConfiguration) obj;
        return (Objects.equals(udsmConfiguration.getComponentType(), objType.getComponentType()))
                && (Objects.equals(udsmConfiguration.getSourceVersion(), objType.getSourceVersion()))
                && (Objects.equals(udsmConfiguration.getTargetVersion(), objType.getTargetVersion()));
    }

    /**
     * Hashes the same three fields that udsmEquals compares, so equal objects keep equal hash
     * codes.
     */
    private int udsmHashCode() {
        return Objects.hash(udsmConfiguration.getComponentType(), udsmConfiguration.getSourceVersion(),
                udsmConfiguration.getTargetVersion());
    }

}
