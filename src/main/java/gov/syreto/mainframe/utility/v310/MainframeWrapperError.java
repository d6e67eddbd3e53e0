package gov.syreto.mainframe.utility.v310;

/**
 * An error for the mainframe wrapper layer to denote problems. This would
 * indicate errors with the wrapper mechanism or general VM errors.
 * 
 */
public class MainframeWrapperError extends Error {

    private static final long serialVersionUID = 3717527057865664334L;

    /**
     * Extends Error rather than Exception, so catch blocks for Exception, including those in
     * process, let it pass.
     */
    public MainframeWrapperError(String message) {
        super(message);
    }

    public MainframeWrapperError(String message, Throwable thrw) {
        super(message, thrw);
    }

    public MainframeWrapperError(Throwable thrw) {
        super(thrw);
    }

}
