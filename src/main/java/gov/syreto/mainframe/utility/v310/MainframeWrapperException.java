package gov.syreto.mainframe.utility.v310;

/**
 * An exception for the mainframe wrapper layer to denote issues. This would
 * indicate problems with the wrapper mechanism.
 * 
 */
public class MainframeWrapperException extends Exception {

    private static final long serialVersionUID = 110902983166555847L;

    /**
     * A checked exception; initializeComponent declares it, and process turns it into a
     * MainframeWrapperError.
     */
    public MainframeWrapperException(String message) {
        super(message);
    }

    public MainframeWrapperException(String message, Throwable thrw) {
        super(message, thrw);
    }

    public MainframeWrapperException(Throwable thrw) {
        super(thrw);
    }

}
