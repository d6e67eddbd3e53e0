package gov.syreto.mainframe.utility.v310.format;

/**
 * An exception for the fixed width format to denote problems. This would
 * indicate issues with source data while formatting.
 * 
 */
public class FixedWidthFormatException extends Exception {

    private static final long serialVersionUID = -7707816267976312400L;

    /**
     * A checked exception; callers must declare or handle it, unlike FixedWidthFormatFailure.
     */
    public FixedWidthFormatException(String message) {
        super(message);
    }

    public FixedWidthFormatException(String message, Throwable thrw) {
        super(message, thrw);
    }

}
