/*
 * Defines two fields, a right-aligned zero-filled number and a left-aligned star-filled text, then
 * formats maps into a ten-character record. It checks truncation, missing and null values and
 * wrong types, and parses records back into typed values.
 */
package gov.syreto.mainframe.utility.v310.format;

import gov.syreto.mainframe.utility.v310.util.ValueAlignment;

import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class FormatUtilitiesTest {
    /**
     * The expected "  0042AB**" shows that characters 3 to 6 are the number field, with two
     * leading blanks before it. The text field then starts at 7 and is 4 wide, so
     * withCharacterPosition takes start and end, and withFieldWidth takes start and width.
     */
    private static final FixedWidthField<Integer> NUMBER = FixedWidthField.builder(Integer.class).withName("N")
            .withCharacterPosition(3, 6).withFill('0').withFromInputStringConversion(Integer::valueOf)
            .withToOutputStringConversion(String::valueOf).build();
    private static final FixedWidthField<String> TEXT = FixedWidthField.builder().withName("T")
            .withFieldWidth(7, 4).withAlignment(ValueAlignment.LEFT).withFill('*').build();
    private static final List<FixedWidthField<?>> FIELDS = List.of(NUMBER, TEXT);

    @Test
    void formatsFieldsByAlignmentAndFill() {
        // String::valueOf turns 42 into "42", which is zero-filled on the left to "0042", while
        // "AB" is star-filled on the right to "AB**".
        assertEquals("  0042AB**", FormatUtilities.formatFixedWidthString(FIELDS, Map.of("N", 42, "T", "AB")));
        // Too long values keep their left-most characters; a missing value leaves its field blank.
        assertEquals("  1234ABCD", FormatUtilities.formatFixedWidthString(FIELDS, Map.of("N", 123456, "T", "ABCDEF")));
        assertEquals("      AB**", FormatUtilities.formatFixedWidthString(FIELDS, Map.of("T", "AB")));
        Map<String, Object> nullText = new HashMap<>(Map.of("N", 7));
        nullText.put("T", null);
        assertEquals("  0007****", FormatUtilities.formatFixedWidthString(FIELDS, nullText));
        // "7" is a String given to an Integer field, so formatting fails instead of converting it.
        assertThrows(FixedWidthFormatFailure.class, () -> FormatUtilities.formatFixedWidthString(FIELDS, Map.of("N", "7")));
    }

    @Test
    void parsesTrimmedFieldsAndShortRecords() {
        // Parsing strips the fill: "0042" goes through Integer::valueOf to 42, and "AB**" becomes
        // "AB".
        assertEquals(Map.of("N", 42, "T", "AB"), FormatUtilities.parseFixedWidthString(FIELDS, "  0042AB**"));
        // A field of fill characters keeps one of them.
        assertEquals(Map.of("N", 0, "T", "*"), FormatUtilities.parseFixedWidthString(FIELDS, "  0000****"));
        // A short record cuts the field it ends in and leaves later fields empty.
        assertEquals(Map.of("N", 4, "T", ""), FormatUtilities.parseFixedWidthString(FIELDS, "  004"));
        // A null record yields an empty value rather than an exception.
        assertEquals("", FormatUtilities.extractFixedWidthStringValue(TEXT, null));
        // The failed Integer conversion of "00x2" is reported as FixedWidthFormatFailure.
        assertThrows(FixedWidthFormatFailure.class, () -> FormatUtilities.parseFixedWidthString(FIELDS, "  00x2"));
    }
}
