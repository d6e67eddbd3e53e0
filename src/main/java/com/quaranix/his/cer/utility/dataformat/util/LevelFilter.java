package com.quaranix.his.cer.utility.dataformat.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.PropertyWriter;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.std.MapProperty;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesMapKey;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BeanPropertyFilter that remove fields according to their level of information.
 * See {@link SerializationLevel} for how to use it.
 *
 */
public class LevelFilter extends SimpleBeanPropertyFilter {
  /**
   * Reflection caches shared by every filter instance. They use concurrent maps because
   * serialization can run on several threads at once.
   */
  protected final static Map<String, Field> CLASSES_KEY_FIELD = new ConcurrentHashMap<>(100);
  protected final static Map<String, Field> CLASSES_DECLARED_FIELD = new ConcurrentHashMap<>(100);
  private final static Logger logger = LoggerFactory.getLogger(LevelFilter.class);
  private static final String JACKSON_KEY_NAME = "_key";


  /**
   * An empty result counts as not authorized, so the property is dropped.
   */
  final Function<Level, Optional<Boolean>> annotationEval;
  /**
   * Empty lets every key class through. Otherwise the key's runtime class must match exactly;
   * subclasses do not match.
   */
  private final Set<Class<? extends AdditionalPropertyMasterKey>> keysToInclude;

  /**
   *
   * @param annotationEval A function taking a Level as argument returning the boolean value of
   * whether the level is authorized or not.
   * @param keysToInclude A group set of keys to include from AdditionalPropertyMasterKey. Empty means everything
   * should be shown.
   */
  public LevelFilter(Function<Level, Optional<Boolean>> annotationEval,
                     Set<Class<? extends AdditionalPropertyMasterKey>> keysToInclude) {
    this.annotationEval = annotationEval;
    this.keysToInclude = keysToInclude;
  }

  @Override
  public void serializeAsField(Object pojo,
                               JsonGenerator jgen,
                               SerializerProvider provider,
                               PropertyWriter writer)
      throws Exception{
    boolean finished = false;
    // Filtering only applies to map properties of additional-properties containers. Every other
    // property reaches the unconditional write at the end.
    if (include(writer) && pojo instanceof AdditionalPropertiesContainer) {

      // Reads Jackson's internal key field by its name. The lookup happens once per writer class
      // and is then cached by class name.
      Field jacksonMapKeyField = CLASSES_KEY_FIELD.get(writer.getClass().getName());
      if (jacksonMapKeyField == null) {
        // Uses reflection on each property, only if they're MapProperty instances.
        // As everything is mapped in an additionalproperties
        try {
          // Possibly non-existing, keep false
          jacksonMapKeyField = writer.getClass().getDeclaredField(JACKSON_KEY_NAME);

          // Required to read the field from outside its declaring class.
          jacksonMapKeyField.setAccessible(true);

          CLASSES_KEY_FIELD.put(writer.getClass().getName(), jacksonMapKeyField);
        } catch (NoSuchFieldException exc) {
          logger.warn("Cannot find key field on Jackson MapProperty, did the name change?");
          // The property is then written unfiltered. Nothing is cached, so the lookup and the
          // warning repeat for every such property.
          finished = false;
        }
      }
      if (jacksonMapKeyField != null) {
        Object keyValue = jacksonMapKeyField.get(writer);
        // Keys may arrive wrapped in AdditionalPropertiesMapKey, so they are unwrapped before the
        // type check.
        if (keyValue instanceof AdditionalPropertiesMapKey) {
          keyValue = ((AdditionalPropertiesMapKey) keyValue).getKey();
        }
        if (keyValue instanceof AdditionalPropertyMasterKey) {
          if (this.keysToInclude.isEmpty() || this.keysToInclude.contains(keyValue.getClass())) {
            // Order of precedence: an annotation on the key's declared field, then one on the key
            // class, then ESSENTIAL.
            Level level = getOutputLevelFromField((AdditionalPropertyMasterKey) keyValue).orElse(getOutputLevelFromClass((AdditionalPropertyMasterKey) keyValue).orElse(Level.ESSENTIAL));
            if (annotationEval.apply(level).orElse(false)) {
              writer.serializeAsField(pojo, jgen, provider);
            }
          }
          // Master-key entries are settled here whether or not they were written, so the fallback
          // below must not write them again. Other keys fall through and are always written.
          finished = true;
        }
      }
    }
    if (!finished) {
      writer.serializeAsField(pojo, jgen, provider);
    }
  }

  @Override
  protected boolean include(BeanPropertyWriter writer) {
    // Plain bean properties always pass. Only map entries are filtered.
    return true;
  }

  /**
   *
   * @param writer The writer.
   * @return true if the writer is a MapProperty writer. Cannot be another way.
   */
  @Override
  protected boolean include(PropertyWriter writer) {
    // Only MapProperty writers enter the key-level filtering in serializeAsField.
    return writer instanceof MapProperty;
  }

  private Optional<Level> getOutputLevelFromField(AdditionalPropertyMasterKey key) {
    String fieldName = key.name();
    // The cache key is the class name joined directly to the key name, with no separator.
    String fieldKey = key.getClass().getName() + fieldName;
    Level level = null;

    // Try to get the field from the classDeclaredField in case it differs from the Jackson field key
    Field field = CLASSES_DECLARED_FIELD.get(fieldKey);
    if (field == null) {
      try {
        // For an enum key, name() equals the constant's field name, so annotations on the constant
        // are found. A failed lookup is not cached and runs again each time.
        field = key.getClass().getDeclaredField(fieldName);
        CLASSES_DECLARED_FIELD.put(fieldKey,field);
      } catch (NoSuchFieldException ignored) {
        // No such field; the class-level annotation is used instead
      }
    }

    if (field != null) {
      SerializationLevel serializationLevel = field.getAnnotation(SerializationLevel.class);
      if (serializationLevel != null) {
        level = serializationLevel.value();
      }
    }
    return Optional.ofNullable(level);
  }

  private Optional<Level> getOutputLevelFromClass(AdditionalPropertyMasterKey key) {
    SerializationLevel serializationLevel = key.getClass().getAnnotation(SerializationLevel.class);
    Level level = null;
    if (serializationLevel != null) {
      level = serializationLevel.value();
    }
    return Optional.ofNullable(level);
  }
}
