package gov.syreto.mainframe.utility.v310.impl;

import gov.syreto.mainframe.utility.v310.MainframeWrapperException;
import gov.syreto.mainframe.utility.v310.format.FixedWidthField;
import gov.syreto.mainframe.utility.v310.format.FormatUtilities;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link WrappedComponent} abstract class that handles
 * processing of fixed width string input parsing so implementers can focus on
 * the business logic and not formatting and parsing issues.
 * 
 * This component helps facilitates processing of transaction/claim objects with
 * fixed width String formatted input and output.
 * 
 * Steps related to adaptation to Wrapped Component are:
 * <ol>
 * <li>Parse the input data based on the field headers</li>
 * <li>Extract data to populate into the input claim object</li>
 * <li>Process the claim object (implemented by subclasses)</li>
 * <li>Extract data from the claim object</li>
 * <li>Format the data based on the output headers.</li>
 * </ol>
 * 
 * @param <I>
 *            Claim Object.
 */
public abstract class WrappedFixedWidthFormatComponent<I> implements WrappedComponent {
	/**
	 * Process the input string by parsing the data, populating the data from
	 * the {@link #populateClaim(Map)} method, process the object using
	 * {@link #process(Object)}, extract the data from this using
	 * {@link #extractFromClaim(Map, Object)}, then format the data according to the
	 * output header using {@link #getOutputHeader()}.
	 */
	@Override
	public String process(String inputString) throws MainframeWrapperException {
		// Parse the input string
		Map<String, Object> parsedFields =
			FormatUtilities.parseFixedWidthString(getInputHeader(), inputString);
		// Wrap the parsed fields once and pass the same read-only map to both populateClaim and
		// extractFromClaim. The extractor therefore sees the input exactly as it was parsed,
		// whatever the claim processing did. A subclass that tries to put or remove entries gets
		// UnsupportedOperationException. The steps run in a fixed order: populate, then process,
		// then extract. Each step takes the result of the one before it, and the output is
		// formatted only from the extracted map.
		parsedFields = Collections.unmodifiableMap(parsedFields);
		// Populate the claim object
		I inputClaim = populateClaim(parsedFields);
		// Process the claim object
		I processedClaim = process(inputClaim);
		// Extract data to be saved and added to the response
		Map<String, Object> extracted = extractFromClaim(parsedFields, processedClaim);
		// Format the output string and return
		return FormatUtilities.formatFixedWidthString(getOutputHeader(), null, extracted);
	}

	/**
	 * Process the claim object (implemented by subclasses).
	 * 
	 * @param clm
	 *            Request claim object
	 * @return Processed claim object
	 * @throws MainframeWrapperException
	 */
	public abstract I process(I clm) throws MainframeWrapperException;

	/**
	 * Get input header used to parse the input string.
	 * 
	 * @return List of fixed width fields which compose the input header for
	 *         Fixed Width String format.
	 */
	public abstract List<FixedWidthField<?>> getInputHeader();

	/**
	 * Get ouput header used to format the output string.
	 * 
	 * @return List of fixed width fields which compose the output header for
	 *         Fixed Width String format.
	 */
	public abstract List<FixedWidthField<?>> getOutputHeader();

	/**
	 * Populate the input claim.
	 * 
	 * @param parsedFields
	 *            An unmodifiable Map containing the parsed fixed width string
	 *            fields (from the input). The values of the header fields
	 *            will be retrieved from the map using the field names as the
	 *            keys.
	 * @return Populated claim object.
	 * @throws MainframeWrapperException
	 */
	public abstract I populateClaim(Map<String, Object> parsedFields)
		throws MainframeWrapperException;

	/**
	 * Extract field values from the processed claim object to be added to the
	 * output header.
	 * 
	 * @return Map keyed to the fields names of header fields and populated
	 *         values from the processed claim.
	 */
	public abstract Map<String, Object> extractFromClaim(Map<String, Object> parsedClaimFields,
		I processedClaim);
}
