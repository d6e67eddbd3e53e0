package com.quaranix.his.cer.utility.dataformat.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImmutabilityUtil
{
  private ImmutabilityUtil(){}

  /**
   * Ensures that the DataFormat copy contains a new, immutable List that cannot be modified.  
   * If null is passed in, the DataFormat copy will contain an empty immutable List.
   * 
   * @param list
   *          The list to make immutable.
   */
  public static <E> List<E> createImmutableArrayList(List<E> list)
  {
    // Copying into a new ArrayList before wrapping keeps later changes to the argument from
    // showing through. Null gives an empty immutable list.
    return list == null
        ? Collections.emptyList()
        : Collections.unmodifiableList(new ArrayList<E>(list));
  }
}
