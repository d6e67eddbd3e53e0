package com.quaranix.his.cer.utility.dataformat;

import java.time.format.DateTimeFormatter;

public final class Constants {
  private Constants() {}

  /**
   * Dates in the data format are ISO calendar dates, such as "2022-10-03".
   */
  public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE;
}
