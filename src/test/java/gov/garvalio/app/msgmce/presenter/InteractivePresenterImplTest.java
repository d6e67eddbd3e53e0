/*
 * Drives the real Swing views through InteractivePresenterImpl without displaying them. Each test
 * gets fresh views and a presenter built on them, whose warn is overridden to collect warning text
 * instead. Tests set field text, fire focus-lost events, edit table cells and click buttons, then
 * read back the drop-down lists, descriptions, edits, calculated age and length of stay, and
 * report text. leave and type repeat the two user actions the presenter reacts to: leaving a
 * field, and editing a code cell.
 */
package gov.garvalio.app.msgmce.presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaranix.his.msgmce.service.component.DescriptionsService;

import gov.garvalio.app.msgmce.view.CodesViewImpl;
import gov.garvalio.app.msgmce.view.PatientDemoViewImpl;
import gov.garvalio.app.msgmce.view.PatientStayViewImpl;
import gov.garvalio.app.msgmce.view.ReportViewImpl;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class InteractivePresenterImplTest {

    private final PatientDemoViewImpl demo = new PatientDemoViewImpl();
    private final PatientStayViewImpl stay = new PatientStayViewImpl();
    private final CodesViewImpl codes = new CodesViewImpl();
    private final ReportViewImpl reportView = new ReportViewImpl();

    /**
     * Holds each warning as "title: message" in the order raised; tests that expect none compare
     * it with an empty list.
     */
    private final List<String> warnings = new ArrayList<>();

    {
        // Built in an instance initialiser, so each test instance gets a new presenter wired to
        // its own views. Building it is enough to fill the lists, and the reference is not kept.
        new InteractivePresenterImpl(demo, stay, codes, reportView) {
            @Override
            protected void warn(JComponent field, String title, String message) {
                warnings.add(title + ": " + message);
            }
        };
    }

    @Test
    void startFillsTheLists() {
        assertEquals(List.of("0 - Unknown", "1 - Male", "2 - Female"), items(demo.getSex()));
        // Medicare is the default payer selection.
        assertEquals("01 - Medicare", stay.getPrimaryPayerDropDown().getSelectedItem());
        // No discharge date yet: the statuses of the version in effect on the default date.
        assertTrue(items(stay.getDischargeStatusDropDown()).contains("63 - Long term care hospital"));
    }

    @Test
    void dischargeStatusListFollowsTheDischargeDate() {
        // Setting the discharge date text without leaving the field already rebuilds the status
        // list.
        stay.getDischargeDateTextField().setText("01/15/2022");
        assertEquals("01 - Home/self care", stay.getDischargeStatusDropDown().getItemAt(0));
        assertFalse(items(stay.getDischargeStatusDropDown()).contains("62 - Inpatient rehabilitation facility"));
        stay.getDischargeStatusDropDown().setSelectedItem("07 - Left against medical advice");
        // The selected status 07 stays selected when the list is rebuilt for a later date.
        stay.getDischargeDateTextField().setText("11/15/2022");
        assertTrue(items(stay.getDischargeStatusDropDown()).contains("63 - Long term care hospital"));
        assertEquals("07 - Left against medical advice", stay.getDischargeStatusDropDown().getSelectedItem());
        stay.getDischargeDateTextField().setText("01/15/2022");
        // An unparseable date gives the same list as an empty date, which includes 63.
        stay.getDischargeDateTextField().setText("13/45/2022");
        assertTrue(items(stay.getDischargeStatusDropDown()).contains("63 - Long term care hospital"));
        // 07 is in every version's list: no warning.
        assertEquals(List.of(), warnings);
    }

    @Test
    void typedCodesGetTheirDescriptions() {
        JTable dx = codes.getDiagnoses();
        // Diagnosis codes are typed into a shared editor field. The description in column 2
        // updates while the cell is still being edited.
        dx.editCellAt(0, 0);
        codes.getDxCodeTableTextField().setText("j189");
        assertEquals("Pneumonia, unspecified organism", dx.getValueAt(0, 2));
        dx.getCellEditor().stopCellEditing();
        // Once editing stops, the committed code is upper-cased.
        assertEquals("J189", dx.getValueAt(0, 0));
        type(dx, codes.getDxCodeTableTextField(), 1, "J1899");
        assertEquals(DescriptionsService.UNKNOWN_CODE, dx.getValueAt(1, 2));
        type(codes.getProcedures(), codes.getSgCodeTableTextField(), 0, "0DTJ4ZZ");
        // Procedure descriptions sit in column 1 of their table, diagnosis descriptions in column
        // 2.
        assertEquals("Resection of Appendix, Percutaneous Endoscopic Approach", codes.getProcedures().getValueAt(0, 1));
        codes.getAdmitDx().setText("k3580");
        // The admit diagnosis field gets its description as soon as its text is set.
        assertEquals("Unspecified acute appendicitis", codes.getAdmitDxDescription().getText());
        // A code deleted from its cell takes its description with it.
        type(dx, codes.getDxCodeTableTextField(), 1, "");
        assertNull(dx.getValueAt(1, 2));
        dx.setRowSelectionInterval(1, 1);
        // The label counts rows from 1, so row index 1 reads as 2, out of 25 diagnosis rows.
        assertEquals("Diagnosis 2 of 25", codes.getPositionLabel().getText());
    }

    @Test
    void typedCodesGetTheirEdits() {
        JTable dx = codes.getDiagnoses();
        type(dx, codes.getDxCodeTableTextField(), 0, "J189");
        type(dx, codes.getDxCodeTableTextField(), 1, "J1899");
        type(codes.getProcedures(), codes.getSgCodeTableTextField(), 0, "0DTJ4ZX");
        // Diagnosis edits are in column 3 and procedure edits in column 2. A code without edits
        // gets an empty string, not null.
        assertEquals("", dx.getValueAt(0, 3));
        assertEquals("Invalid diagnosis code", dx.getValueAt(1, 3));
        assertEquals("Invalid procedure code", codes.getProcedures().getValueAt(0, 2));
        codes.getAdmitDx().setText("J1899");
        // The admit description line joins the description and its edits with "; edits: ".
        assertEquals(DescriptionsService.UNKNOWN_CODE + "; edits: Invalid diagnosis code", codes.getAdmitDxDescription().getText());
    }

    @Test
    void reportShowsTheGroupedEditedAndWeightedRecord() {
        demo.getPatientName().setText("DOE JOHN");
        stay.getDischargeDateTextField().setText("11/15/2022");
        codes.getAdmitDx().setText("J1899");
        type(codes.getDiagnoses(), codes.getDxCodeTableTextField(), 0, "J189");
        // Still being edited: Report stops the edit first.
        codes.getDiagnoses().editCellAt(1, 0);
        codes.getDxCodeTableTextField().setText("E871");
        // doClick runs the same handler a user's click would.
        codes.getReport().doClick();
        String report = reportView.getReportTextArea().getText();
        assertEquals("DOE JOHN", field(report, "Patient name"));
        // The discharge date 11/15/2022 selects version 400.
        assertEquals("400", field(report, "Grouper version"));
        assertEquals("4 Diseases and Disorders of the Respiratory System", field(report, "Final MDC"));
        assertEquals("194 Simple Pneumonia and Pleurisy with CC", field(report, "Final DRG"));
        // The cost weight uses the two-integer-digit, four-decimal format from the cost weight
        // task.
        assertEquals("00.8885", field(report, "Cost weight"));
        // Edit type is "1" because J1899 draws an edit.
        assertEquals("1", field(report, "Edit type"));
        assertTrue(report.contains("edits Invalid diagnosis code"));
    }

    /**
     * Returns the text after the first line that starts with "label:", trimmed. orElseThrow fails
     * the test if the label is missing.
     */
    private static String field(String report, String label) {
        return report.lines().filter(line -> line.startsWith(label + ":")).findFirst().orElseThrow()
                .substring(label.length() + 1).trim();
    }

    @Test
    void clearEmptiesTheForm() {
        demo.getPatientName().setText("DOE JOHN");
        stay.getDischargeDateTextField().setText("01/15/2022");
        codes.getAdmitDx().setText("K3580");
        codes.getApplyHacLogic().setSelected(false);
        type(codes.getDiagnoses(), codes.getDxCodeTableTextField(), 0, "J189");
        codes.getDiagnoses().editCellAt(1, 0);
        codes.getClear().doClick();
        assertEquals("", demo.getPatientName().getText());
        assertEquals("", stay.getDischargeDateTextField().getText());
        assertEquals("", codes.getAdmitDxDescription().getText());
        assertTrue(codes.getApplyHacLogic().isSelected());
        assertFalse(codes.getDiagnoses().isEditing());
        assertNull(codes.getDiagnoses().getValueAt(0, 0));
        assertNull(codes.getDiagnoses().getValueAt(0, 2));
    }

    @Test
    void ageAndLengthOfStayAreCalculatedFromTheDates() {
        // Age and length of stay are worked out when a field loses focus, so these tests use leave
        // and not plain setText.
        leave(demo.getBirthDate(), "04/04/1940");
        leave(stay.getAdmitDateTextField(), "12/01/2022");
        leave(stay.getDischargeDateTextField(), "12/06/2022");
        // From 04/04/1940 to the admit date 12/01/2022 is 82 full years, since the birthday has
        // passed.
        assertEquals("82", demo.getAgeInYears().getText());
        // 12/01 to 12/06 is 5 days. The LOS field is disabled while it is calculated from both
        // dates.
        assertEquals("5", stay.getLosTextField().getText());
        assertFalse(stay.getLosTextField().isEnabled());
        leave(stay.getDischargeDateTextField(), "");
        // Emptying the discharge date turns LOS back into a typed, enabled field.
        assertTrue(stay.getLosTextField().isEnabled());
        assertEquals(List.of(), warnings);
    }

    @Test
    void invalidAgeAndDateOrderAreReported() {
        // 130 is over the maximum of 124.
        leave(demo.getAgeInYears(), "130");
        leave(stay.getDischargeDateTextField(), "12/06/2022");
        // Admit 12/10 is after discharge 12/06, so LOS is not calculated and its field stays
        // enabled.
        leave(stay.getAdmitDateTextField(), "12/10/2022");
        assertEquals(List.of("Age in years: Age must be a whole number between 0 and 124.",
                "Admit date: Admit date must not be after the discharge date."), warnings);
        assertTrue(stay.getLosTextField().isEnabled());
    }

    @Test
    void aStatusTheNewDischargeDateLacksIsReported() {
        // Plain setText is enough, as the status list follows the date text directly.
        stay.getDischargeDateTextField().setText("11/15/2022");
        stay.getDischargeStatusDropDown().setSelectedItem("63 - Long term care hospital");
        // The 01/15/2022 list lacks 63. The selection gives exactly one warning and 63 is removed
        // from the list.
        stay.getDischargeDateTextField().setText("01/15/2022");
        assertEquals(1, warnings.size());
        assertTrue(warnings.get(0).startsWith("Discharge status: Discharge status 63 - Long term care hospital is not valid"));
        assertFalse(items(stay.getDischargeStatusDropDown()).contains("63 - Long term care hospital"));
    }

    /**
     * Types the text into the field and leaves it, as the user does.
     */
    private static void leave(JTextField field, String text) {
        field.setText(text);
        // Calls every focus listener directly, since the test never moves real focus.
        for (FocusListener listener : field.getFocusListeners()) {
            listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
    }

    private static void type(JTable table, JTextField codeField, int row, String code) {
        // Column 0 holds the code. Editing must be started first so the shared editor field
        // belongs to this cell.
        table.editCellAt(row, 0);
        codeField.setText(code);
        // Stopping the edit commits the text to the table model.
        table.getCellEditor().stopCellEditing();
    }

    private static List<String> items(JComboBox<String> list) {
        // Copies the drop-down's entries in display order.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getItemCount(); i++) {
            items.add(list.getItemAt(i));
        }
        return items;
    }
}
