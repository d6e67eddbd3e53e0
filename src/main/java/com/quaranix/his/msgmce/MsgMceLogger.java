package com.quaranix.his.msgmce;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The program's error log. Each entry names the patient of the record being worked on.
 */
public class MsgMceLogger {

    private static final Logger LOGGER = LoggerFactory.getLogger(MsgMceLogger.class);

    /** Name of the patient whose record is being worked on; set by the presenter. */
    public static String patientName = "";

    public static void logErrorWithPatientName(String message, Throwable throwable) {
        LOGGER.error("{} Patient: {}", message, patientName, throwable);
    }
}
