package gov.syreto.mainframe.utility.v310.format;

/**
 * An error for the fixed width format to denote problems. This would indicate
 * errors with the fixed width mechanism.
 * 
 */
public class FixedWidthFormatError extends Error {

    private static final long serialVersionUID = 110902983166555847L;

    /**
     * An Error, so it passes catch blocks written for Exception.
     */
    public FixedWidthFormatError(String message) {
        super(message);
    }

    public FixedWidthFormatError(String message, Throwable thrw) {
        super(message, thrw);
    }

}
