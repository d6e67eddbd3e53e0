package com.quaranix.his.cer.utility.resource;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.exc.InvalidFormatException;
import com.fasterxml.jackson.databind.exc.MismatchedInputException;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Utility class for handling and processing Jackson JSON exceptions.
 * <p>
 * This class provides functionality to transform Jackson's low-level JSON
 * processing exceptions into higher-level {@link GhostRiderException} instances
 * with more descriptive error messages.
 * <p>
 * The handler chain processes different types of Jackson exceptions in a
 * specific order, starting with the most specific and moving to more general
 * cases:
 * <ol>
 * <li>{@link InvalidFormatException} - For type conversion issues</li>
 * <li>{@link UnrecognizedPropertyException} - For unknown properties in the
 * JSON</li>
 * <li>{@link MismatchedInputException} - For type mismatch during
 * deserialization</li>
 * <li>{@link JsonMappingException} - For general mapping issues</li>
 * </ol>
 * <p>
 * This class is designed to be used in a static context, with all methods being
 * static.
 */
public class JacksonExceptionUtility {

    /**
     * The chain of exception handlers that process Jackson exceptions.
     */
    private final static JacksonExceptionHandler<GhostRiderException> HANDLER;

    /**
     * Static initializer to construct the chain of exception handlers.
     * <p>
     * This initialization block creates a list of handlers and composes them into a
     * single handler that will process exceptions through each handler in the
     * chain.
     */
    static {
        // Order matters: handlers run in list order and the first match throws. Jackson's
        // InvalidFormatException and UnrecognizedPropertyException both extend
        // MismatchedInputException, which extends JsonMappingException. Moving a more general
        // handler up would hide the more specific messages.
        List<JacksonExceptionHandler<GhostRiderException>> handlers = Arrays.asList(
                JacksonExceptionUtility::handleInvalidFormatException,
                JacksonExceptionUtility::handleUnrecognizedPropertyException,
                JacksonExceptionUtility::handleMismatchedInputException,
                JacksonExceptionUtility::handleGeneralMappingException);
        // Each step makes the chain built so far the 'before' of the next handler. The result runs
        // the handlers in list order: invalid format, unrecognized property, mismatched input,
        // then general mapping. The identity fallback applies only to an empty list.
        HANDLER = handlers.stream().reduce((chain, next) -> next.compose(chain))
                .orElse((exception) -> exception);
    }

    /**
     * Processes a {@link JsonProcessingException} by passing it through the chain
     * of exception handlers.
     * <p>
     * This method attempts to handle the exception and always throws a
     * {@link GhostRiderException}.
     *
     * @param exception The Jackson exception to process
     * @return Always throws, never returns a value
     * @throws GhostRiderException An exception with details from processing
     */
    public static GhostRiderException processException(JsonProcessingException exception) throws GhostRiderException {
      // Every JsonMappingException is thrown from inside the chain. A value comes back only for
      // other JsonProcessingException types, such as parse errors, and it is the same exception
      // that was passed in.
      JsonProcessingException processingException = HANDLER.handle(exception);
      // Exceptions no handler matched are reported with their full Jackson message, which includes
      // the location.
      throw new GhostRiderException("Problem processing JSON " + processingException.getMessage());
    }

    /**
     * Default handler for JsonMappingException.
     * <p>
     * Extracts the path from the exception to provide a more detailed error
     * message.
     *
     * @param exception The JSON processing exception to handle
     * @return The processed exception
     * @throws GhostRiderException with detailed mapping error information
     */
    private static JsonProcessingException handleGeneralMappingException(JsonProcessingException exception)
            throws GhostRiderException {
        if (exception instanceof JsonMappingException) {
            JsonMappingException actualException = (JsonMappingException) exception;
            String path = getPath(actualException);
            // getOriginalMessage leaves out the location and path details that getMessage appends,
            // so the path is not printed twice.
            String message = "Problem mapping JSON at path:  [" + path + "] " + exception.getOriginalMessage();
            throw new GhostRiderException(message);
        }
        return exception;
    }

    /**
     * Handler for InvalidFormatException.
     * <p>
     * Processes invalid format exceptions to provide information about valid values
     * when possible.
     *
     * @param exception The JSON processing exception to handle
     * @return The processed exception if not handled
     * @throws GhostRiderException with detailed format error information
     */
    private static JsonProcessingException handleInvalidFormatException(JsonProcessingException exception)
            throws GhostRiderException {
        if (exception instanceof InvalidFormatException) {
            InvalidFormatException actualException = (InvalidFormatException) exception;
            String path = getPath(actualException);
            String message = "Invalid value at path [" + path + "]. ";
            // This is empty unless the target type is an enum. In that case the message ends with
            // "]. ".
            message += collectPossibleValues(actualException);
            throw new GhostRiderException(message, actualException);
        }
        return exception;
    }

    /**
     * Handler for UnrecognizedPropertyException.
     * <p>
     * Processes unknown property exceptions to provide information about known
     * properties.
     *
     * @param exception The JSON processing exception to handle
     * @return The processed exception if not handled
     * @throws GhostRiderException with detailed property error information
     */
    private static JsonProcessingException handleUnrecognizedPropertyException(JsonProcessingException exception)
            throws GhostRiderException {
        if (exception instanceof UnrecognizedPropertyException) {
            UnrecognizedPropertyException actualException = (UnrecognizedPropertyException) exception;
            String path = getPath(actualException);
            String message = "Unknown key [" + actualException.getPropertyName() + "] encountered at path [" + path
                    + "]. Known keys for " + actualException.getReferringClass().getSimpleName() + " are "
                    + actualException.getKnownPropertyIds();
            throw new GhostRiderException(message, actualException);
        }
        return exception;
    }

    /**
     * Handler for MismatchedInputException.
     * <p>
     * Processes type mismatch exceptions to provide information about expected
     * types and possible values when applicable.
     *
     * @param exception The JSON processing exception to handle
     * @return The processed exception if not handled
     * @throws GhostRiderException with detailed type mismatch information
     */
    private static JsonProcessingException handleMismatchedInputException(JsonProcessingException exception)
            throws GhostRiderException {
        if (exception instanceof MismatchedInputException) {
            MismatchedInputException actualException = (MismatchedInputException) exception;
            String path = getPath(actualException);
            String message;
            // An exception may carry no target type; the class name is then left empty.
            String className = actualException.getTargetType() != null ? actualException.getTargetType().getSimpleName() : "";
            // The path is empty when the mismatch is on the root value, so the path clause is
            // dropped.
            if (!path.isEmpty()) {
                message = "Problem mapping value at path [" + path + "] to class ["
                        + className + "]. ";
            } else {
                message = "Problem mapping value to class [" + className + "]. ";
            }
            message += collectPossibleValues(actualException);
            throw new GhostRiderException(message, actualException);
        }
        return exception;
    }

    /**
     * Extracts the path information from a JsonMappingException.
     * <p>
     * Builds a dot-notation path string that identifies the location in the JSON
     * structure where the exception occurred.
     *
     * @param exception The JSON mapping exception containing path information
     * @return A formatted string representing the path
     */
    private static String getPath(JsonMappingException exception) {
        StringBuilder joiner = new StringBuilder();
        // Example: references field "items", index 2, field "code" give "items[2].code". A
        // root-level array index gives "[0]", and an empty path gives "".
        for (JsonMappingException.Reference reference : exception.getPath()) {
            // Array element references carry an index but no field name.
            if (reference.getFieldName() == null) {
                // Attach the index directly to the preceding segment (no dot in between)
                if (joiner.length() > 0) {
                    // Removes the dot appended after the preceding segment, so the index attaches
                    // directly to it.
                    joiner.setLength(joiner.length() - 1);
                }
                joiner.append("[").append(reference.getIndex()).append("]");
            } else {
                joiner.append(reference.getFieldName());
            }
            joiner.append(".");
        }
        // Every segment appends a dot, so a non-empty builder always ends with one.
        if (joiner.length() > 0 && joiner.charAt(joiner.length() - 1) == '.') {
            return joiner.substring(0, joiner.length() - 1);
        } else {
            return joiner.toString();
        }
    }

    /**
     * Collects possible valid values for enum type mismatches.
     * <p>
     * When an exception is related to enum conversion, this method extracts the
     * possible valid values to include in the error message.
     *
     * @param exception The mismatched input exception
     * @return A string containing information about possible valid values, or empty
     *         if not applicable
     */
    private static String collectPossibleValues(MismatchedInputException exception) {
        String possibleValuesString = "";
        // Class.getEnumConstants returns null for non-enum types, so any other target yields an
        // empty string.
        if (exception.getTargetType() != null && exception.getTargetType().getEnumConstants() != null) {
            Object[] enumConstants = exception.getTargetType().getEnumConstants();
            // Values come from toString, joined by commas without spaces, e.g. "A,B,C". If
            // toString is overridden, these may differ from the names accepted in JSON.
            String values = Arrays.stream(enumConstants).map(Object::toString)
                    .collect(Collectors.joining(","));
            possibleValuesString += "Possible values are [" + values + "]";
        }
        return possibleValuesString;
    }

    /**
     * Functional interface for handling Jackson exceptions.
     * <p>
     * This interface represents a function that can process a
     * JsonProcessingException and either return a modified exception or throw a
     * GhostRiderException.
     * <p>
     * Implementations can be chained using the {@code compose} method to create a
     * processing pipeline.
     *
     * @param <X> The type of GhostRiderException that can be thrown
     */
    @FunctionalInterface
    public interface JacksonExceptionHandler<X extends GhostRiderException> {
        /**
         * Processes a {@link JsonProcessingException}.
         * <p>
         * Implementations should examine the exception and either:
         * <ul>
         * <li>Return a modified exception for further processing</li>
         * <li>Throw a {@link GhostRiderException} if the exception should be reported
         * immediately</li>
         * <li>Return the exception unchanged if it cannot be handled</li>
         * </ul>
         *
         * @param t The JSON processing exception to handle
         * @return A JsonProcessingException, potentially modified or unchanged
         * @throws X A GhostRiderException with details about the exception
         */

        JsonProcessingException handle(JsonProcessingException t) throws X;

        /**
         * Composes this handler with another handler.
         * <p>
         * The returned handler will first apply the 'before' handler to the exception,
         * and then apply this handler to the result.
         * <p>
         * This allows for chaining exception handlers in a specific order to create
         * increasingly specific exception handling logic.
         *
         * @param before The handler to apply before this one
         * @return A new handler that applies both operations in sequence
         * @throws NullPointerException if before is null
         */
        default JacksonExceptionHandler<X> compose(JacksonExceptionHandler<X> before) {
            Objects.requireNonNull(before);
            return (JsonProcessingException exception) -> {
                // If before throws, this handler never runs. Otherwise it receives what before
                // returned, not the original exception.
                exception = before.handle(exception);
                return handle(exception);
            };
        }
    }

}
