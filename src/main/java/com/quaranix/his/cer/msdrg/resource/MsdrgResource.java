/*
 * Wraps the grouping unit so that a patient can first pass through a mapping stage and a
 * conversion stage. execute feeds the patient returned by each enabled stage into the next, always
 * in the order mapping, conversion, grouping. Flags fixed at construction decide whether the first
 * two stages run. The grouping unit receives the caller's configuration unchanged, the mapping
 * stage gets a configuration derived from it, and the conversion stage gets a fixed one.
 */
package com.quaranix.his.cer.msdrg.resource;

import com.quaranix.his.cer.msdrg.access.MsdrgAdditionalPropertyKey;
import com.quaranix.his.cer.msdrg.resource.unit.MsdrgUnit;
import com.quaranix.his.cer.udsm.UdsmRelease;
import com.quaranix.his.cer.udsm.resource.UdsmResource;
import com.quaranix.his.cer.udsm.resource.UdsmResourceConfiguration;
import com.quaranix.his.cer.umap.access.enums.Grouper;
import com.quaranix.his.cer.umap.resource.UmapResource;
import com.quaranix.his.cer.umap.resource.UmapResourceConfiguration;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.resource.DefaultGhostRiderResource;
import com.quaranix.his.cer.utility.resource.GhostRiderException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public class MsdrgResource extends DefaultGhostRiderResource<MsdrgResourceConfiguration> {

    private final MsdrgUnit msdrgUnit;
    private final UmapResource umapResource;
    private final UdsmResource udsmResource;
    private final boolean disableUmap;
    private final boolean disableUdsm;

    /**
     * Single-entry mutable set built once per instance; getSerializationOutputKeys hands out this
     * same set rather than a fresh one.
     */
    private final Set<Class<? extends AdditionalPropertyMasterKey>> serializationOutputKeys =
            new HashSet<>(Collections.singletonList(MsdrgAdditionalPropertyKey.class));

    /**
     * By default both pre-stages run and no trace consumer reaches the unit.
     */
    public MsdrgResource() {
        this(false, false, null);
    }

    public MsdrgResource(boolean disableUmap, boolean disableUdsm) {
        this(disableUmap, disableUdsm, null);
    }

    /**
     * traceConsumer may be null; the unit then adds no trace option to its runtime options.
     */
    public MsdrgResource(boolean disableUmap, boolean disableUdsm, Consumer<String> traceConsumer) {
        this.disableUmap = disableUmap;
        this.disableUdsm = disableUdsm;
        this.msdrgUnit = new MsdrgUnit(traceConsumer);
        this.umapResource = new UmapResource();
        this.udsmResource = new UdsmResource();
    }

    @Override
    public Class<MsdrgResourceConfiguration> getComponentConfigType() {
        return MsdrgResourceConfiguration.class;
    }


    @Override
    public Patient execute(MsdrgResourceConfiguration componentConfig, Patient patient) throws GhostRiderException {
        if (!disableUmap) {
            patient = runUmap(componentConfig, patient);
        }
        if (!disableUdsm) {
            patient = runUdsm(patient);
        }
        return msdrgUnit.execute(componentConfig, patient);
    }

    @Override
    public Set<Class<? extends AdditionalPropertyMasterKey>> getSerializationOutputKeys() {
        return serializationOutputKeys;
    }

    /**
     * Forces the grouper family to CMS. The target version is taken from the grouper version only
     * when the composed configuration is null or has no target version. For example, with no
     * composed target and grouper version 400 the mapping target becomes 400, while an explicit
     * composed target is kept.
     */
    private Patient runUmap(MsdrgResourceConfiguration componentConfig, Patient patient) throws GhostRiderException {
        UmapResourceConfiguration composedUmapConfig = componentConfig.getUmapConfiguration();
        UmapResourceConfiguration umapConfig = new UmapResourceConfiguration(composedUmapConfig);
        umapConfig.setGrouperFamily(Grouper.CMS);
        if (composedUmapConfig == null || !composedUmapConfig.getTargetVersion().isPresent()) {
            componentConfig.getGrouperVersion().ifPresent(umapConfig::setTargetVersion);
        }

        return umapResource.execute(umapConfig, patient);
    }

    /**
     * Builds its own configuration with source and target both set to 381 and the Legacy type, so
     * the udsm configuration held in the resource configuration is not read here.
     */
    private Patient runUdsm(Patient patient) throws GhostRiderException {
        UdsmResourceConfiguration udsmConfig = new UdsmResourceConfiguration();
        udsmConfig.setTargetVersion(381);
        udsmConfig.setSourceVersion(381);
        udsmConfig.setComponentType(UdsmRelease.Legacy);
        return udsmResource.execute(udsmConfig, patient);
    }
}
