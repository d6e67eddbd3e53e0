package gov.syreto.mainframe.utility.v310.format;

/**
 * A failure for the fixed width format to denote problems. This would indicate
 * issues with source data while fixed width formatting.
 * 
 */
public class FixedWidthFormatFailure extends RuntimeException {

    private static final long serialVersionUID = 110902983166555847L;

    /**
     * Unchecked; FormatUtilities throws this for failed conversions and type mismatches, naming
     * the field in the message.
     */
    public FixedWidthFormatFailure(String message) {
        super(message);
    }

    public FixedWidthFormatFailure(String message, Throwable thrw) {
        super(message, thrw);
    }

    public FixedWidthFormatFailure(Throwable thrw) {
        super(thrw);
    }

}
