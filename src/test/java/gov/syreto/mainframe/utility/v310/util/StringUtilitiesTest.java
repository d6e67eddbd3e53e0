package gov.syreto.mainframe.utility.v310.util;

import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StringUtilitiesTest {

    @Test
    void joinedValuesStayInsideTheirFields() {
        // A value longer than its field is cut at the field's end, and the empty field after it
        // stays blank.
        assertEquals("ABCD    XY  ", StringUtilities.joinFixedWidthValues(Arrays.asList("ABCDEF", null, "XY"), 4));
    }
}
