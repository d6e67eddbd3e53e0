package gov.syreto.mainframe.utility.v310;

import gov.syreto.mainframe.utility.v310.impl.WrappedComponent;
import gov.syreto.mainframe.utility.v310.util.MainframeProperties;
import gov.syreto.mainframe.utility.v310.util.StringUtilities;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;
import java.util.Optional;

/**
 * <p>
 * The {@code MainframeWrapper} class is utilized to make mainframe
 * application methods accessible in a generic way. The lifecycle of the
 * wrapper is:
 * 
 * <ul>
 * <li>At the first invocation of {@link #process(String)}, the
 * {@link #newComponent()} is invoked to create a new
 * {@link WrappedComponent} instance and initialize such a component alongside
 * the current {@code MainframeProperties} instance, if any.</li>
 * <li>The instance of {@code MainframeProperties} is then checked for an
 * existing instance.</li>
 * <li>When no instance of it exists, proceed with the creation of it through
 * the method {@link #newProperties()} and load it. The resolution of the
 * properties file is governed by the {@link MainframeProperties}
 * instance.</li>
 * <li>The initialized component instance is being utilized from that point on
 * to delegate the actual logic with the wrapped implementation.</li>
 * </ul>
 * 
 * <p>
 * Note that exceptions thrown while initializing the wrapped component will be
 * wrapped into a {@link MainframeWrapperError} and need to be handled by the
 * calling code. Exceptions thrown while processing are handed to the
 * component's exception handler.
 * 
 */
public abstract class MainframeWrapper {

    /**
     * Created on the first process call and kept for the life of the wrapper; it is not recreated
     * once set.
     */
    private WrappedComponent wrappedComponent = null;

    /**
     * Either supplied through the two-argument process or created and loaded lazily; every call of
     * the two-argument process replaces it.
     */
    private MainframeProperties properties = null;

    /**
     * The constructor is protected to prevent unmanaged instantiation and the
     * corresponding life cycle management.
     * 
     * @see For the overall lifecycle see {@link MainframeWrapper}.
     */
    protected MainframeWrapper() {
        super();
    }

    /**
     * The entry point to process the claim input string. In case of a runtime
     * exception, trigger the corresponding exception handler and return the
     * result from that method. To ensure an appropriate processing and call
     * to the exception handler, an instance of the
     * {@link MainframeProperties} needs to have been established that has
     * been previously initialized.
     * 
     * @param claimInputString
     *            Input string from the mainframe system.
     * @return In case of normal processing, the method returns the output of
     *         the wrapped implementation. In case of an exception, the return
     *         value of the corresponding exception handler is returned.
     * @see {@link MainframeWrapper}
     * @see {@link MainframeProperties}
     * @see {@link WrappedComponent}
     */
    public String process(String claimInputString) {
        // The component is initialized before the properties are loaded, so on a first call
        // without supplied properties it receives null.
        try {
            initializeComponent();
        } catch (Exception initializationException) {
            // Wrapped in an Error so it passes any catch of Exception in callers and is not routed
            // to processException.
            throw new MainframeWrapperError("Failed to initialize component"
                    , initializationException);
        }
        // Failures from loading, charset conversion and processing all go to the component's
        // handler; Errors still propagate to the caller.
        try {
            loadProperties();
            claimInputString = convertCharSetInputString(claimInputString);
            return wrappedComponent.process(claimInputString);
        } catch (Exception exc) {
            // The handler gets the converted input when the component failed, and the raw input
            // when loading or conversion failed first.
            return wrappedComponent.processException(exc, claimInputString);
        }
    }

    /**
     * The entry point to process the claim input string with a given instance
     * of the {@link MainframeProperties} class.
     * 
     * @param claimInputString
     *            Input string from the mainframe system.
     * @param prop
     *            a concrete instance of the {@link MainframeProperties}.
     * @return In case of normal processing, the method returns the output of
     *         the wrapped implementation. In case of an exception, the return
     *         value of the corresponding exception handler is returned.
     * @see {@link #process(String)}
     * @see {@link MainframeProperties}
     * @see {@link WrappedComponent}
     */
    public String process(String claimInputString
            , MainframeProperties prop) {
        // The new properties apply to this and all later calls, but an already initialized
        // component is not initialized again with them.
        properties = prop;
        return process(claimInputString);
    }

    /**
     * Creates a new wrapped component to use for processing. This is used to
     * delegate calls to.
     * 
     * @return New instance of the concrete {@link WrappedComponent}.
     */
    protected abstract WrappedComponent newComponent();

    /**
     * Create a new and fresh instance of the required properties. By default
     * provide just a new instance and let the denoted class deal with its own
     * initialization.
     * 
     * @return New instance that needs to be initialized.
     */
    protected MainframeProperties newProperties() {
        return new MainframeProperties();
    }

    /**
     * Runs only while no properties are held, so a supplied or earlier instance is not loaded
     * again.
     */
    private void loadProperties() throws IOException {
        if (properties == null) {
            properties = newProperties();
            // Guards overrides of newProperties; the resulting NullPointerException is passed to
            // processException like any other failure here.
            Objects.requireNonNull(properties
                    , "An instance of properties is required");
            properties.load();
        }
    }

    private void initializeComponent() throws MainframeWrapperException {
        if (wrappedComponent == null) {
            // Kept only once initialized, so a failed initialization is tried again on the next
            // call.
            WrappedComponent component = newComponent();
            component.initialize(properties);
            wrappedComponent = component;
        }
    }

    /**
     * Without properties or without a configured input character set the input is returned
     * unchanged.
     */
    private String convertCharSetInputString(String claimInputString) {
        if (properties != null) {
            Optional<Charset> mayBeCharSet = properties.getInputCharacterSet();
            if (mayBeCharSet.isPresent()) {
                return StringUtilities.convertFromCharacterSet(claimInputString
                        , mayBeCharSet.get());
            }
        }
        return claimInputString;
    }

}
