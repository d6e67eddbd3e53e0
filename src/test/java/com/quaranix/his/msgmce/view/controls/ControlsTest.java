/*
 * Tests the two input controls directly. DateTextField expands two-digit years around its pivot
 * and names itself in its error message. CodeTextField upper-cases text, holds it to a character
 * limit and drops spaces.
 */
package com.quaranix.his.msgmce.view.controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ControlsTest {

    @Test
    void dateFieldExpandsTwoDigitYearsByItsPivotAndNamesItselfInMessages() {
        // Limit 10 characters, pivot 49, label "Birth date". A two-digit year up to 49 becomes
        // 20xx and 50 becomes 19xx. expandDate returns null on success and rewrites the text with
        // zero-padded month and day.
        DateTextField field = new DateTextField(10, 49, "Birth date");
        field.setText("1/2/49");
        assertNull(field.expandDate());
        assertEquals("01/02/2049", field.getText());
        field.setText("12/31/50");
        assertNull(field.expandDate());
        assertEquals("12/31/1950", field.getText());
        String message = "Birth date must be a valid date in MM/DD/YY or MM/DD/YYYY format.";
        // February 30 and an ISO-style date both fail, with the same message built from the label.
        field.setText("02/30/2022");
        assertEquals(message, field.expandDate());
        field.setText("2022-01-02");
        assertEquals(message, field.expandDate());
        // An 11-character text is over the limit of 10, so the field ends up empty instead of cut.
        field.setText("01/02/20222");
        assertEquals("", field.getText());
    }

    @Test
    void codeFieldsUpperCaseAndLimitTypedCodes() {
        // setText upper-cases and cuts the text to 7 characters. A typed "A" on a full field is
        // then dropped without changing it.
        CodeTextField field = new CodeTextField(7);
        field.setText("l89153xyz");
        assertEquals("L89153X", field.getText());
        field.replaceSelection("A");
        assertEquals("L89153X", field.getText());
        field.setText("j18");
        field.setCaretPosition(3);
        // A typed space is dropped, so the following "9" lands right after "J18".
        field.replaceSelection(" ");
        field.replaceSelection("9");
        assertEquals("J189", field.getText());
        // A paste over a selection that would pass the limit is dropped.
        field.select(1, 3);
        field.replaceSelection("abcdefghij");
        assertEquals("J189", field.getText());
    }
}
