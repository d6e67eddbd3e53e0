/*
 * Signals a yyyyMMdd date that parses but lies before the start of every grouper version; thrown
 * by VersionDate.getVersionFromDate.
 */
package gov.garvalio.grouper.mainframe.date;

import gov.syreto.mainframe.utility.v310.MainframeWrapperException;

public class DateBeforeValidVersionException extends MainframeWrapperException {

	public DateBeforeValidVersionException(final String message) {
		super(message);
	}

	public DateBeforeValidVersionException(final String message, final Throwable cause) {
		super(message, cause);
	}

}
