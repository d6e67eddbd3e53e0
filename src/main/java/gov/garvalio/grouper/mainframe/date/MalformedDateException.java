/*
 * Signals a date that is null or not a valid yyyyMMdd string; VersionDate.getVersionFromDate
 * throws it without a cause.
 */
package gov.garvalio.grouper.mainframe.date;

import gov.syreto.mainframe.utility.v310.MainframeWrapperException;

public class MalformedDateException extends MainframeWrapperException {

	public MalformedDateException(final String message) {
		super(message);
	}

	public MalformedDateException(final String message, final Throwable cause) {
		super(message, cause);
	}

}
