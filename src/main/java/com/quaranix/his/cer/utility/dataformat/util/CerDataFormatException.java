/*
 * Checked exception raised by CalculatedValuesUtil when claim data is missing, inconsistent or out
 * of range for a calculation.
 */
package com.quaranix.his.cer.utility.dataformat.util;

public class CerDataFormatException extends Exception {
  private static final long serialVersionUID = 1376336496520257663L;
  
  public CerDataFormatException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public CerDataFormatException(String msg) {
    super(msg);
  }

  public CerDataFormatException(Throwable cause) { super(cause); }
}
