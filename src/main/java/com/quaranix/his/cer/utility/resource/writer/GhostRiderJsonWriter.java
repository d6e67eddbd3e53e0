/*
 * Turns data of type D into JSON using ObjectWriters that are cached per combination of level,
 * upstream-output flag and output keys. getWriter reads the level and flag from any config object
 * through GhostRiderConfigurationUtil, and the pool builds a missing writer on first request.
 * Subclasses supply write(config, data), while write(data) passes a null config, which yields the
 * DEBUG level and no upstream output.
 */
package com.quaranix.his.cer.utility.resource.writer;

import com.fasterxml.jackson.databind.ObjectWriter;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.dataformat.util.Level;
import com.quaranix.his.cer.utility.dataformat.util.ObjectMapperUtil;
import com.quaranix.his.cer.utility.resource.GhostRiderException;
import com.quaranix.his.cer.utility.resource.config.GhostRiderConfigurationUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class for creating writers for upstream consumption of various downstream data types. This
 * class simplifies the process of creating appropriate writers for the downstream data type by
 * ensuring that any logic that all writers would need to have applied are implemented at base
 * class.
 *
 */
public abstract class GhostRiderJsonWriter<D> {

    /**
     * Fixed at construction and passed unchanged into every pool key, so in practice cached
     * writers differ only by level and flag.
     */
    private final Set<Class<? extends AdditionalPropertyMasterKey>> serializationOutputKeys;
    private final ObjectWriterPool writerPool;

    protected GhostRiderJsonWriter(Class<D> writeAs,
            Set<Class<? extends AdditionalPropertyMasterKey>> serializationOutputKeys) {
        this.writerPool = new ObjectWriterPool(writeAs);
        // The copy keeps later changes to the caller's set out of the keys; a null argument
        // becomes an empty set.
        this.serializationOutputKeys = serializationOutputKeys != null ? new HashSet<>(serializationOutputKeys)
                : Collections.emptySet();
    }

    protected <T> ObjectWriter getWriter(T config) {

        // The config may be of any type; a null or unrelated object falls back to DEBUG and false.
        Level level = GhostRiderConfigurationUtil.getLevelOrDefault(config);
        boolean includeAllUpstreamOutput = GhostRiderConfigurationUtil.getIncludeAllUpstreamOutputOrDefault(config);

        return writerPool.getWriter(level, includeAllUpstreamOutput, serializationOutputKeys);
    }

    public String write(D data) throws GhostRiderException {
        return write(null, data);
    }

    public abstract <T> String write(T config, D data) throws GhostRiderException;

    private static final class ObjectWriterPool {

        /**
         * computeIfAbsent on a ConcurrentHashMap runs createWriter at most once per distinct key,
         * even with concurrent callers.
         */
        private final Map<WriterPoolKey, ObjectWriter> writers = new ConcurrentHashMap<>();
        /**
         * The type handed to writerFor, fixed by the subclass's constructor.
         */
        private final Class<?> classToWriteFor;

        public ObjectWriterPool(Class<?> classToWriteFor) {
            this.classToWriteFor = classToWriteFor;
        }

        public ObjectWriter getWriter(Level level, boolean includeAllUpstreamOutput,
                Set<Class<? extends AdditionalPropertyMasterKey>> includeOutputKeys) {
            WriterPoolKey key = new WriterPoolKey(level, includeAllUpstreamOutput, includeOutputKeys);
            return writers.computeIfAbsent(key, this::createWriter);
        }

        private ObjectWriter createWriter(WriterPoolKey key) {
            // Each cached writer comes from its own mapper built with the key's level and the
            // configured output keys.
            ObjectMapperUtil.ObjectMapperBuilder builder = ObjectMapperUtil.nonNullBuilder().withLevel(key.level)
                    .withOutputKeys(key.includeOutputKeys);
            // Only when the flag is true are all upstream output keys added on top of the listed
            // ones.
            if (key.includeAllUpstreamOutput) {
                builder = builder.includeAllOutputKeys();
            }
            return builder.build().writerFor(classToWriteFor);
        }

        /**
         * Map key for the writer cache; equal keys must mean identically configured writers.
         */
        private static class WriterPoolKey {

            private final Level level;
            private final boolean includeAllUpstreamOutput;
            private final Set<Class<? extends AdditionalPropertyMasterKey>> includeOutputKeys;

            public WriterPoolKey(Level level, boolean includeAllUpstreamOutput,
                    Set<Class<? extends AdditionalPropertyMasterKey>> includeOutputKeys) {
                this.level = level;
                this.includeAllUpstreamOutput = includeAllUpstreamOutput;
                this.includeOutputKeys = includeOutputKeys;
            }

            @Override
            public int hashCode() {
                // Hashes the same three fields that equals compares, so equal keys land in the
                // same bucket.
                return Objects.hash(includeAllUpstreamOutput, includeOutputKeys, level);
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj)
                    return true;
                if (!(obj instanceof WriterPoolKey))
                    return false;
                WriterPoolKey other = (WriterPoolKey) obj;
                // Sets compare by contents, so two different set instances holding the same key
                // classes still match; level is compared by identity.
                return includeAllUpstreamOutput == other.includeAllUpstreamOutput
                        && Objects.equals(includeOutputKeys, other.includeOutputKeys) && level == other.level;
            }
        }
    }

}
