/*
 * Converts between fixed width records and maps from field name to value, driven by a list of
 * FixedWidthField definitions. Parsing walks the fields in list order: each field's 1-based
 * inclusive range is cut from the record, trimmed of its fill character when one is set, then
 * turned into a value by the field's input conversion or kept as the raw string. Formatting starts
 * from a blank buffer and writes each field whose name is a key in the map, after converting the
 * value to a string and padding it to the field width. All methods are static and keep no state;
 * conversion problems are raised as the unchecked FixedWidthFormatFailure.
 */
package gov.syreto.mainframe.utility.v310.format;

import gov.syreto.mainframe.utility.v310.util.StringUtilities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * <p>
 * Utility class for producing fixed width formats. A fixed width format consists
 * of positional fields that each have a fixed length. The format and structure
 * is defined through a list of {@link FixedWidthField} describing the different
 * fixed width fields.
 * 
 * <p>
 * Different methods provide support for:
 * <ul>
 * <li>Converting a fixed width string into a structured map based on a
 * {@link List} of {@link FixedWidthField} provided.</li>
 * <li>Format a map of key / value pairs into a fixed width string based on a
 * list of {@link FixedWidthField} definitions.</li>
 * </ul>
 * 
 */
public final class FormatUtilities {

    /**
     * Used only to pick the field with the largest start position, whose end position then sets
     * the default record width.
     */
    private static final Comparator<FixedWidthField<?>> FIELD_ORDER_ASCENDING =
            new FixedWidthField.OrderedByStart();

    /**
     * Fallback when a field has no output conversion and the value is not a String, e.g. Integer
     * 42 becomes "42".
     */
    private static final Function<Object, String> DEFAULT_TO_OUTPUT_CONVERSION =
            String::valueOf;

    private FormatUtilities() {
    }

    private static <D> D convertFromInputString(FixedWidthField<D> field
                                                        , String inputString) {
        return convertFromInputString(field.getName()
                , field.getDataType()
                , field.getFromInputStringConversion()
                , inputString);
    }

    /**
     * With no conversion function, the input string is returned unchanged only when the type is
     * absent or can hold a String (String, CharSequence, Object); any other type fails. Exceptions
     * thrown by the function are wrapped in a FixedWidthFormatFailure naming the field and the
     * input.
     */
    private static <D> D convertFromInputString(String fieldName
                                                        , Class<D> dataType
                                                        , Function<String, D> fromInputStringConversion
                                                        , String inputString) {
        if (fromInputStringConversion == null) {
            if ((dataType != null) && !dataType.isAssignableFrom(String.class)) {
                throw new FixedWidthFormatFailure("Field '"
                        + fieldName
                        + "' is defined as type "
                        + dataType.getName()
                        + " and requires a input string conversion function");
            } else {
                // This unchecked cast holds because dataType is null or a supertype of String at
                // this point.
                @SuppressWarnings("unchecked")
                D out = (D) inputString;
                return out;
            }
        }
        try {
            return fromInputStringConversion.apply(inputString);
        } catch (Exception exc) {
            throw new FixedWidthFormatFailure("Failed to convert input string from field '"
                    + fieldName
                    + "': '"
                    + inputString
                    + "'"
                    , exc);
        }
    }

    private static <D> String convertToOutputString(FixedWidthField<D> field
                                                            , D value) {
        return convertToOutputString(field.getName()
                , field.getToOutputStringConversion()
                , value);
    }

    /**
     * Without a function, a String is returned as is, null stays null, and anything else goes
     * through String.valueOf. With a function, every value, null included, is handed to it.
     */
    private static <D> String convertToOutputString(String fieldName
                                                            , Function<D, String> toOutputStringConversion
                                                            , D value) {
        if (toOutputStringConversion == null) {
            if (value instanceof String) {
                return (String) value;
            } else if (value == null) {
                return null;
            } else {
                return DEFAULT_TO_OUTPUT_CONVERSION.apply(value);
            }
        }
        try {
            return toOutputStringConversion.apply(value);
        } catch (Exception exc) {
            throw new FixedWidthFormatFailure("Failed to convert value from field '"
                    + fieldName
                    + "': "
                    + value
                    , exc);
        }
    }

    private static <D> String convertAnyTypeToOutputString(
                                                           FixedWidthField<D> field
                                                           , Object value) {
        return convertAnyTypeToOutputString(field.getName()
                , field.getDataType()
                , field.getToOutputStringConversion()
                , value);
    }

    /**
     * Checks that the untyped map value matches the field type before the typed conversion. A null
     * value skips the check. A null type accepts any value. For example, a field typed Integer
     * given the String "12" fails here.
     */
    private static <D> String convertAnyTypeToOutputString(
                                                           String fieldName
                                                           , Class<D> dataType
                                                           , Function<D, String> toOutputStringConversion
                                                           , Object value) {
        if (value == null) {
            return convertToOutputString(fieldName
                    , toOutputStringConversion
                    , null);
        }
        if ((dataType == null) || dataType.isAssignableFrom(value.getClass())) {
            @SuppressWarnings("unchecked")
            D typedValue = (D) value;
            return convertToOutputString(fieldName
                    , toOutputStringConversion
                    , typedValue);
        }
        // dataType cannot be null here, because a null type is accepted by the check above.
        throw new FixedWidthFormatFailure("The value in field '"
                + fieldName
                + "' is not of a type applicable to the field definition. Type of value is "
                + value.getClass().getName()
                + ", value is '"
                + value
                + "', type of field definition is "
                + dataType.getName());
    }

    public static <D> D parseValue(FixedWidthField<D> fieldDefinition
                                           , String value) {
        return convertFromInputString(fieldDefinition, value);
    }

    /**
     * Converts the value and then pads or aligns it to the field width. When the field has no
     * fill, null is passed, so StringUtilities chooses the fill.
     */
    public static String formatGenericValue(FixedWidthField<?> fieldDefinition
                                                    , Object value) {
        String convertedValue = convertAnyTypeToOutputString(fieldDefinition
                , value);
        return StringUtilities.formatValue(convertedValue
                , fieldDefinition.getFieldWidth()
                , fieldDefinition.getAlignment()
                , fieldDefinition.getFill().orElse(null));
    }

    public static Optional<String> formatValue(
                                               FixedWidthField<?> fieldDefinition
                                               , Map<String, Object> data) {
        String fieldName = fieldDefinition.getName();
        // containsKey separates a missing key from a key mapped to null. A null-valued key is
        // still formatted, while a missing key yields empty and leaves that part of the buffer as
        // the builder created it.
        if (data.containsKey(fieldName)) {
            Object value = data.get(fieldName);
            String formattedValue = formatGenericValue(fieldDefinition
                    , value);
            return Optional.of(formattedValue);
        }
        return Optional.empty();
    }

    public static <D> String formatValue(FixedWidthField<D> fieldDefinition
                                                 , D value) {
        String convertedValue = convertToOutputString(fieldDefinition, value);
        return StringUtilities.formatValue(convertedValue
                , fieldDefinition.getFieldWidth()
                , fieldDefinition.getAlignment()
                , fieldDefinition.getFill().orElse(null));
    }

    /**
     * Array overloads wrap the array in a list view and share the list implementation.
     */
    public static String formatFixedWidthString(FixedWidthField<?>[] fields
                                                        , Map<String, Object> data) {
        return formatFixedWidthString(Arrays.asList(fields), null, data);
    }

    public static String formatFixedWidthString(
                                                FixedWidthField<?>[] fields
                                                , Integer maxCharacterWidth
                                                , Map<String, Object> data) {
        return formatFixedWidthString(Arrays.asList(fields)
                , maxCharacterWidth
                , data);
    }

    public static String formatFixedWidthString(List<FixedWidthField<?>> fields
                                                        , Map<String, Object> data) {
        return formatFixedWidthString(fields, null, data);
    }

    public static String formatFixedWidthString(
                                                List<FixedWidthField<?>> fields
                                                , Integer maxCharacterWidth
                                                , Map<String, Object> data) {
        // With no explicit width, the width is the end of the field with the largest start. For
        // example, fields 1-5 and 6-10 give a width of 10. An empty field list returns "" at once.
        if (maxCharacterWidth == null) {
            Optional<FixedWidthField<?>> mayBeMax = fields.stream()
                    .max(FIELD_ORDER_ASCENDING);
            if (!mayBeMax.isPresent()) {
                return "";
            }
            maxCharacterWidth = mayBeMax.get().getEndCharacterPosition();
        }
        StringBuilder formatted = StringUtilities.newBlankBuilder(maxCharacterWidth);
        // Fields are written in list order. Each call gets the 1-based inclusive start and end of
        // its field.
        for (FixedWidthField<?> field : fields) {
            Optional<String> mayBeValue = formatValue(field, data);
            if (mayBeValue.isPresent()) {
                int start = field.getStartCharacterPosition();
                int end = field.getEndCharacterPosition();
                StringUtilities.setBoundedBufferValue(formatted, mayBeValue.get(), start, end);
            }
        }
        return formatted.toString();
    }

    public static Map<String, Object> parseFixedWidthString(
                                                            FixedWidthField<?>[] fields
                                                            , String fixedWidthRecord) {
        return parseFixedWidthString(Arrays.asList(fields), fixedWidthRecord);
    }

    /**
     * LinkedHashMap keeps the keys in field list order. If two fields share a name, the later
     * value replaces the earlier one, but the key keeps its first position.
     */
    public static Map<String, Object> parseFixedWidthString(
                                                            List<FixedWidthField<?>> fields
                                                            , String fixedWidthRecord) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (FixedWidthField<?> field : fields) {
            String fieldName = field.getName();
            Object value = extractFixedWidthValue(field, fixedWidthRecord);
            data.put(fieldName, value);
        }
        return data;
    }

    /**
     * A null record yields "" rather than an exception, so a null record parses every field from
     * an empty string.
     */
    public static String extractFixedWidthStringValue(
                                                      FixedWidthField<?> fieldDefinition
                                                      , String fixedWidthRecord) {
        if (fixedWidthRecord == null) {
            return "";
        }
        // Moves from the 1-based inclusive range to substring's 0-based half-open range, with the
        // end capped at the record length. For field 3-6: "ABCDEFGH" gives substring(2,6) "CDEF",
        // "ABCD" gives substring(2,4) "CD", and "AB" gives an end of 2 that is not past a start of
        // 2, so "".
        int start = fieldDefinition.getStartCharacterPosition() - 1;
        int end = Math.min(fieldDefinition.getEndCharacterPosition()
                , fixedWidthRecord.length());
        // Record ends before the field starts
        if (end <= start) {
            return "";
        }
        return fixedWidthRecord.substring(start, end);
    }

    public static String extractFixedWidthStringValueTrimmed(
                                                             FixedWidthField<?> fieldDefinition
                                                             , String fixedWidthRecord) {
        String value = extractFixedWidthStringValue(fieldDefinition
                , fixedWidthRecord);
        Optional<Character> mayBeFiller = fieldDefinition.getFill();
        // Trimming happens only when the field defines a fill. Otherwise any padding, such as
        // spaces, stays in the value handed to the conversion.
        if (mayBeFiller.isPresent()) {
            return StringUtilities.trim(value
                    , fieldDefinition.getAlignment()
                    , mayBeFiller.get().charValue());
        }
        return value;
    }

    /**
     * Full read path for one field: slice the record, trim the fill by alignment, then convert
     * with parseValue.
     */
    public static <D> D extractFixedWidthValue(
                                               FixedWidthField<D> fieldDefinition
                                               , String fixedWidthRecord) {
        String value = extractFixedWidthStringValueTrimmed(fieldDefinition
                , fixedWidthRecord);
        return parseValue(fieldDefinition, value);
    }

}
