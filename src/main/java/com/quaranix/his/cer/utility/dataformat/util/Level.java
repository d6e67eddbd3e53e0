package com.quaranix.his.cer.utility.dataformat.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Level of information.
 * <p>
 * Please provide the decreasing level of data treatment from left to right.
 * (If an order is not obvious of an enum is not forced to follow it, it will reduce usages of includes except itself).
 * This will increase readability of the requirements and constraints.
 *
 */
public enum Level {
  /**
   * Each constant lists the levels it includes. Inclusion is not transitive, so a level must list
   * every lower level itself, as DEBUG lists both INFO and ESSENTIAL.
   */
  ESSENTIAL, INFO(ESSENTIAL), DEBUG(null, INFO, ESSENTIAL); // Register all the lower levels of outputting, single line 
  private final Set<Level> includesOtherLevel;

  private Level(Level... includesOtherLevel) {
    this.includesOtherLevel = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(includesOtherLevel)));
  }

  /**
   * Return true if the given level is included by the receiving level, or if both are the same level.
   * @param otherLevel receiving level
   * @return true if otherLevel is included
   */
  public boolean includes(Level otherLevel) {
    // INFO.includes(ESSENTIAL) is true and ESSENTIAL.includes(INFO) is false. Every level includes
    // itself.
    return this == otherLevel || this.includesOtherLevel.contains(otherLevel);
  }

  /**
   * Return a level from its name-string.
   *
   * Ignores cases.
   *
   * @param option The value provided by the user.
   * @return Corresponding OutputLevel.
   * @throws IllegalArgumentException If no such option exists.
   */
  public static Level getFor(String option) {
    // Case-insensitive, so "debug" returns DEBUG. A null or unknown name throws
    // IllegalArgumentException listing the valid names.
    for (Level level : Level.values()) {
      if (level.name().equalsIgnoreCase(option)) {
        return level;
      }
    }
    throw new IllegalArgumentException(String.format("'%s' is not a valid %s option. Available options are: %s", option,
        Level.class.getSimpleName(), Arrays.asList(Level.values())));
  }

}
