package gov.syreto.mainframe.utility.v310.impl;

import gov.syreto.mainframe.utility.v310.MainframeWrapperException;
import gov.syreto.mainframe.utility.v310.util.MainframeProperties;

/**
 * Implement this interface to implement a wrapped component for performing
 * processing on an input string.
 * 
 */
public interface WrappedComponent {
	/**
	 * Initialize (load properties, etc.)
	 * 
	 * @throws MainframeWrapperException
	 */
	public void initialize(MainframeProperties props) throws MainframeWrapperException;

	/**
	 * Perform the processing on the input string and create string output that
	 * is returned to the caller.
	 */
	public String process(String inputString) throws MainframeWrapperException;

	/**
	 * Process the exception, usually construct the error rejection output
	 * response. The claimInputString parameter should be the original input
	 * string that was provided to {@link #process(String)} (as opposed to the
	 * input string that may have been modified from processing).
	 * 
	 * @param processException
	 *            The exception that was thrown during processing.
	 * @param claimInputString
	 *            The ORIGINAL claim string before processing was attempted.
	 */
	public String processException(Exception processException, String claimInputString);
}
