package com.quaranix.his.cer.utility.dataformat.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.resource.config.GhostRiderConfiguration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

/**
 * Builds the object mappers of the data format. Every mapper installs a {@link LevelFilter} for the
 * chosen level and output keys; with no output keys, or after {@link
 * ObjectMapperBuilder#includeAllOutputKeys()}, additional properties of every key class are
 * written.
 */
public final class ObjectMapperUtil {

  public static final String LEVEL_FILTER_ID = "levelFilter";

  private ObjectMapperUtil() {}

  /**
   * Leaves out null, absent and empty values.
   */
  public static ObjectMapperBuilder nonEmptyBuilder() {
    return new ObjectMapperBuilder(JsonInclude.Include.NON_EMPTY);
  }

  /**
   * Leaves out null and absent values.
   */
  public static ObjectMapperBuilder nonNullBuilder() {
    return new ObjectMapperBuilder(JsonInclude.Include.NON_ABSENT);
  }

  public static final class ObjectMapperBuilder {
    private final JsonInclude.Include inclusion;
    private Level level = GhostRiderConfiguration.DEFAULT_LEVEL;
    private Set<Class<? extends AdditionalPropertyMasterKey>> outputKeys = Collections.emptySet();

    private ObjectMapperBuilder(JsonInclude.Include inclusion) {
      this.inclusion = inclusion;
    }

    public ObjectMapperBuilder withLevel(Level level) {
      this.level = level;
      return this;
    }

    public ObjectMapperBuilder withOutputKeys(Set<Class<? extends AdditionalPropertyMasterKey>> outputKeys) {
      this.outputKeys = new HashSet<>(outputKeys);
      return this;
    }

    public ObjectMapperBuilder includeAllOutputKeys() {
      this.outputKeys = Collections.emptySet();
      return this;
    }

    public ObjectMapper build() {
      Level writeLevel = this.level;
      ObjectMapper mapper = new ObjectMapper().registerModule(new Jdk8Module())
          .setSerializationInclusion(this.inclusion);
      mapper.setFilterProvider(new SimpleFilterProvider().addFilter(LEVEL_FILTER_ID,
          new LevelFilter(keyLevel -> Optional.of(writeLevel.includes(keyLevel)), this.outputKeys)));
      return mapper;
    }
  }
}
