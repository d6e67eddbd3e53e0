/*
 * Wires the form's views to validation and calculation tasks and to the base presenter's
 * description, edit and report calls. The constructor fills the lists and adds listeners to the
 * fields. Text changes reload the discharge statuses and describe the admit diagnosis, and leaving
 * a field runs the date, age and length of stay checks. Each code table gets an action that fires
 * while a code is typed and when editing stops. Every check reads the current field text afresh
 * and reports problems in warning dialogs, and a calculated age or length of stay is written back
 * into its field.
 */
package gov.garvalio.app.msgmce.presenter;

import com.google.common.base.Strings;
import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.DischargeStatusModel;
import com.quaranix.his.msgmce.model.ParsedDates;
import com.quaranix.his.msgmce.model.ProcedureCode;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;
import com.quaranix.his.msgmce.model.request.CalculateAgeRequestData;
import com.quaranix.his.msgmce.model.request.CalculateLosRequestData;
import com.quaranix.his.msgmce.model.request.PlaceholderDxTableRequestData;
import com.quaranix.his.msgmce.model.request.ValidateAdmitDateRequestData;
import com.quaranix.his.msgmce.model.request.ValidateAgeRequestData;
import com.quaranix.his.msgmce.model.request.ValidateBirthDateRequestData;
import com.quaranix.his.msgmce.model.request.ValidateDischargeDateRequestData;
import com.quaranix.his.msgmce.model.request.ValidateDischargeStatusRequestData;
import com.quaranix.his.msgmce.model.request.ValidateLosRequestData;
import com.quaranix.his.msgmce.model.response.CalculateAgeResponseData;
import com.quaranix.his.msgmce.model.response.CalculateLosResponseData;
import com.quaranix.his.msgmce.model.response.PlaceholderDxTableReponseData;
import com.quaranix.his.msgmce.model.response.ValidateAdmitDateResponseData;
import com.quaranix.his.msgmce.model.response.ValidateAgeResponseData;
import com.quaranix.his.msgmce.model.response.ValidateBirthDateResponseData;
import com.quaranix.his.msgmce.model.response.ValidateDischargeDateResponseData;
import com.quaranix.his.msgmce.model.response.ValidateDischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.ValidateLosResponseData;
import com.quaranix.his.msgmce.service.component.DescriptionsService.DescriptionType;
import com.quaranix.his.msgmce.view.codetables.CodeTableProcessingAction;
import com.quaranix.his.msgmce.view.codetables.listeners.TableCellListener;
import com.quaranix.his.msgmce.view.codetables.utility.TableType;
import com.quaranix.his.msgmce.view.controls.CodeTableTextField;

import gov.garvalio.app.msgmce.service.task.CalculateAgeTask;
import gov.garvalio.app.msgmce.service.task.CalculateLosTask;
import gov.garvalio.app.msgmce.service.task.PlaceholderDxTableTask;
import gov.garvalio.app.msgmce.service.task.ValidateAdmitDateTask;
import gov.garvalio.app.msgmce.service.task.ValidateAgeTask;
import gov.garvalio.app.msgmce.service.task.ValidateBirthDateTask;
import gov.garvalio.app.msgmce.service.task.ValidateDischargeDateTask;
import gov.garvalio.app.msgmce.service.task.ValidateDischargeStatusTask;
import gov.garvalio.app.msgmce.service.task.ValidateLosTask;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * Drives the form: fills the sex, payer and discharge status lists, reloads the discharge statuses
 * when the discharge date changes, checks the dates, age and length of stay as each field is left and
 * calculates the age and length of stay from the dates, describes and edits codes as they are typed,
 * shows the selected table row, reports the record in the report view's window, prints the report
 * and clears the form.
 */
public class InteractivePresenterImpl extends MsgMcePresenter {

    /** Discharge date used while the form has none. */
    public static final String DEFAULT_EFFECTIVE_DATE = "10/01/2022";

    /**
     * Items use the "code - description" form that listValue splits, so "1 - Male" yields code
     * "1"; clear selects the first item.
     */
    static final String[] SEX_VALUES = {"0 - Unknown", "1 - Male", "2 - Female"};
    static final String[] PRIMARY_PAYER_VALUES = {"01 - Medicare", "02 - Medicaid", "03 - Title V",
            "04 - Other government", "05 - Workers compensation", "06 - Blue Cross",
            "07 - Insurance company", "08 - Self pay", "09 - Other"};

    /**
     * Listeners are added once, in the constructor, to the components these getters return, and
     * later reads expect the same components back.
     */
    public interface PatientDemoView {
        JTextField getPatientName();

        JTextField getBirthDate();

        JTextField getAgeInYears();

        JTextField getMedicalRecordNumber();

        JComboBox<String> getSex();

        JPanel getComponentContainer();

        JPanel asPanel();
    }

    public interface PatientStayView {
        JTextField getAccountNumberTextField();

        JTextField getAdmitDateTextField();

        JTextField getLosTextField();

        JTextField getDischargeDateTextField();

        JTextField getOptionalInfoTextField();

        JComboBox<String> getDischargeStatusDropDown();

        JComboBox<String> getPrimaryPayerDropDown();

        JPanel getComponentContainer();

        JPanel asPanel();
    }

    public interface CodesView {
        JTextField getAdmitDx();

        JTextField getAdmitDxDescription();

        JCheckBox getApplyHacLogic();

        JTable getDiagnoses();

        JTable getProcedures();

        JButton getReport();

        JButton getClear();

        JPanel getComponentContainer();

        JPanel asPanel();

        JLabel getPositionLabel();

        JScrollPane getDxScrollPane();

        JScrollPane getSgScrollPane();

        CodeTableTextField getDxCodeTableTextField();

        CodeTableTextField getSgCodeTableTextField();

        JTable getSgRowTable();

        JTable getDxRowTable();
    }

    /**
     * print uses asPrintable, and showReportWindow finds the report's window through asPanel.
     */
    public interface ReportView {
        JTextArea getReportTextArea();

        JButton getClose();

        JPanel asPanel();

        Printable asPrintable();
    }

    /**
     * Kept for the presenter's whole life; every handler reads and writes the form through these
     * views.
     */
    protected final PatientDemoView patientDemoView;
    protected final PatientStayView patientStayView;
    protected final CodesView codesView;
    protected final ReportView reportView;

    public InteractivePresenterImpl(PatientDemoView patientDemoView, PatientStayView patientStayView,
            CodesView codesView, ReportView reportView) {
        this.patientDemoView = patientDemoView;
        this.patientStayView = patientStayView;
        this.codesView = codesView;
        this.reportView = reportView;

        // The lists are filled before any listener is attached, and the discharge statuses are
        // loaded once for whatever discharge date text the field holds at start.
        for (String sex : SEX_VALUES) {
            patientDemoView.getSex().addItem(sex);
        }
        for (String payer : PRIMARY_PAYER_VALUES) {
            patientStayView.getPrimaryPayerDropDown().addItem(payer);
        }
        loadDischargeStatusList();
        // Document listeners fire on every keystroke, so each character typed into the discharge
        // date reloads the status list, and each change to the admit diagnosis describes it again.
        onTextChange(patientStayView.getDischargeDateTextField(), this::loadDischargeStatusList);
        onTextChange(codesView.getAdmitDx(), this::admitDxChanged);
        // These checks run only when a field is left, not while typing; the admit and discharge
        // date fields share one handler that is told which of them was left.
        onFocusLost(patientDemoView.getBirthDate(), this::birthDateLeft);
        onFocusLost(patientDemoView.getAgeInYears(), this::ageLeft);
        onFocusLost(patientStayView.getAdmitDateTextField(), () -> stayDateLeft(true));
        onFocusLost(patientStayView.getDischargeDateTextField(), () -> stayDateLeft(false));
        onFocusLost(patientStayView.getLosTextField(), this::losLeft);

        // Each code table gets its own action and cell listener; the description type picks the
        // lookups that codeChanged uses.
        watchCodeTable(codesView.getDiagnoses(), codesView.getDxCodeTableTextField(), TableType.DIAGNOSIS,
                DescriptionType.DIAGNOSIS);
        watchCodeTable(codesView.getProcedures(), codesView.getSgCodeTableTextField(), TableType.PROCEDURE,
                DescriptionType.PROCEDURE);
        codesView.getClear().addActionListener(e -> clear());
        codesView.getReport().addActionListener(e -> report());
        // Close only hides the report window; its text stays there until the next Report.
        reportView.getClose().addActionListener(e -> showReportWindow(false));
    }

    /**
     * Refills the discharge status list for the version in effect on the discharge date, keeping
     * the chosen status when the new list has it and warning when it doesn't.
     */
    protected void loadDischargeStatusList() {
        JComboBox<String> dropDown = patientStayView.getDischargeStatusDropDown();
        // Read before the list is emptied, because removeAllItems drops the selection.
        Object selected = dropDown.getSelectedItem();
        String dischargeDate = patientStayView.getDischargeDateTextField().getText();
        // With nothing selected, as at start or after the list came back empty, no check runs.
        if (selected != null) {
            // The code of the old selection is checked against the new discharge date before the
            // list is rebuilt.
            ValidateDischargeStatusResponseData response = (ValidateDischargeStatusResponseData) new ValidateDischargeStatusTask(
                    new ValidateDischargeStatusRequestData(dischargeDate, listValue(dropDown)[0])).execute();
            if (!response.isDischargeStatusValid) {
                warn(dropDown, "Discharge status", "Discharge status " + selected
                        + " is not valid for the grouper version in effect on discharge date " + dischargeDate + ".");
            }
        }
        DischargeStatusModel model = loadDischargeStatuses(dischargeDate);
        dropDown.removeAllItems();
        // With no model for the date, the list stays empty.
        if (model == null) {
            return;
        }
        // Items are built as "code - description" so that listValue can split them again.
        model.getCodeDescriptionsMap().forEach((code, description) -> dropDown.addItem(code + " - " + description));
        // On a list that isn't editable, setSelectedItem selects only an item already in the list,
        // so the earlier choice comes back only if the same text is there.
        if (selected != null) {
            dropDown.setSelectedItem(selected);
        }
    }

    protected void admitDxChanged() {
        // A blank code empties the description field without calling the lookups.
        String code = codesView.getAdmitDx().getText().trim();
        String edits = code.isEmpty() ? "" : getEdits(code, DescriptionType.DIAGNOSIS, true);
        // The edits are added only when there are any: a description D with edits E reads "D;
        // edits: E".
        codesView.getAdmitDxDescription().setText((code.isEmpty() ? "" : getDescription(code, DescriptionType.DIAGNOSIS))
                + (edits.isEmpty() ? "" : "; edits: " + edits));
    }

    /**
     * Hooks a code table: its code field and cell listener run codeChanged, and selecting a row
     * shows its position.
     */
    private void watchCodeTable(JTable table, CodeTableTextField codeField, TableType tableType,
            DescriptionType descriptionType) {
        // One action per table carries the typed-or-stopped flag and the keyed string between the
        // code field and the cell listener.
        CodeTableProcessingAction action = new CodeTableProcessingAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Both firing paths must pass the TableCellListener as the event source. The cell
                // listener passes itself, and the code field is handed it through setTcl below.
                TableCellListener tcl = (TableCellListener) e.getSource();
                int row = tcl.getRow();
                // The flag is read and reset at once, so a later stop of editing is not taken for
                // typing and reads the model instead.
                boolean typed = isActionFromCodeTable();
                setActionFromCodeTable(false);
                // Only the code column is processed; changes to the POA in column 1 and events
                // with no cell (-1) are ignored.
                if (row >= 0 && tcl.getColumn() == 0) {
                    // While typing the code is the keyed string; once editing stops it is in the model.
                    String code = typed ? getKeyedString() : cell(table, row, 0);
                    codeChanged(table, row, code.trim(), descriptionType);
                }
            }
        };
        codeField.setTcl(new TableCellListener(table, action));
        // Every change of selection, clearing included, refreshes the position label.
        table.getSelectionModel().addListSelectionListener(e -> showPosition(table, tableType));
    }

    /**
     * Shows the description and edits of the code now in a table row; a blank code clears them.
     */
    protected void codeChanged(JTable table, int row, String code, DescriptionType descriptionType) {
        // The task gets the code, its row and two lookups that it calls for the description and
        // the edits. The row comes back in the response and decides where the results are written.
        PlaceholderDxTableReponseData response = (PlaceholderDxTableReponseData) new PlaceholderDxTableTask(
                new PlaceholderDxTableRequestData(code, row), typed -> getDescription(typed, descriptionType),
                typed -> getEdits(typed, descriptionType, false)).execute();
        // Writing through the model fills Description and Edits even though CodeTableModel marks
        // them not editable, because isCellEditable governs only edits made by the user.
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // findColumn looks a column up by its name, so the model must have columns called
        // Description and Edits.
        model.setValueAt(response.getDescription(), response.getOriginatingRow(), model.findColumn("Description"));
        model.setValueAt(response.getEdits(), response.getOriginatingRow(), model.findColumn("Edits"));
    }

    /**
     * The edits of one code on its own (as the admit diagnosis when admit), under the version in
     * effect on the form's discharge date.
     */
    private String getEdits(String code, DescriptionType descriptionType, boolean admit) {
        // The code goes into one slot of a bare record and the other slots stay blank. With admit
        // it fills the admit diagnosis, a procedure fills the principal procedure, and any other
        // diagnosis fills the principal diagnosis.
        boolean procedure = descriptionType == DescriptionType.PROCEDURE;
        MsgMceInput input = new MsgMceInput();
        // The discharge date picks the version whose edits apply.
        input.setDischargeDate(patientStayView.getDischargeDateTextField().getText());
        input.setAdmitDiagnosis(new DiagnosisCode(admit ? code : ""));
        input.setPrincipalDiagnosis(new DiagnosisCode(admit || procedure ? "" : code));
        input.setPrincipalProcedure(new ProcedureCode(procedure ? code : ""));
        // A null output gives no edits; otherwise the edits are read back from the slot that holds
        // the code.
        MsgMceOutput output = edit(input);
        return output == null ? "" : admit ? output.admitDiagnosis.getEdits()
                : procedure ? output.procedures.get(0).getEdits() : output.diagnoses.get(0).getEdits();
    }

    /**
     * Built from the current text on every call, so each check sees the latest dates, all parsed
     * with DATE_PATTERN.
     */
    private ParsedDates parsedDates() {
        return new ParsedDates(patientDemoView.getBirthDate().getText(),
                patientStayView.getAdmitDateTextField().getText(),
                patientStayView.getDischargeDateTextField().getText(), DATE_PATTERN);
    }

    /**
     * Checks the birth date, then calculates the age from it.
     */
    protected void birthDateLeft() {
        // The same parsed dates go on to calculateAge, so the age uses the birth date that was
        // just checked.
        ParsedDates dates = parsedDates();
        ValidateBirthDateResponseData response = (ValidateBirthDateResponseData) new ValidateBirthDateTask(
                new ValidateBirthDateRequestData(dates, MIN_BIRTH_AND_ADMIT_DATE, patientDemoView.getBirthDate().getText())).execute();
        // A birth date that fails the check gets a warning and leaves the age as it was.
        if (response.isBirthdateInvalid) {
            warn(patientDemoView.getBirthDate(), "Birth date", "Birth date must not be before "
                    + MIN_BIRTH_AND_ADMIT_DATE.toString(DATE_PATTERN) + ".");
        } else {
            calculateAge(dates);
        }
    }

    /**
     * With a birth and an admit date, the Age field gets the age at admission.
     */
    private void calculateAge(ParsedDates dates) {
        // Without both parsed dates there is nothing to calculate, and the Age field is left
        // alone.
        if (dates.birthDate == null || dates.admitDate == null) {
            return;
        }
        CalculateAgeResponseData response = (CalculateAgeResponseData) new CalculateAgeTask(new CalculateAgeRequestData(
                patientDemoView.getBirthDate().getText(), patientStayView.getAdmitDateTextField().getText(),
                DATE_PATTERN, MAX_AGE)).execute();
        // An age outside 0 to MAX_AGE is shown in the warning but is not written into the field.
        if (response.isAgeInvalid) {
            warn(patientDemoView.getAgeInYears(), "Age in years", "The age at admission, " + response.calculatedAge
                    + ", is not between 0 and " + MAX_AGE + ".");
        } else {
            patientDemoView.getAgeInYears().setText(String.valueOf(response.calculatedAge));
        }
    }

    /**
     * Checks an age typed with no birth date.
     */
    protected void ageLeft() {
        String age = patientDemoView.getAgeInYears().getText();
        // A blank age is skipped. So is any age when a birth date parses, because the age then
        // comes from calculateAge.
        if (age.trim().isEmpty() || parsedDates().birthDate != null) {
            return;
        }
        ValidateAgeResponseData response = (ValidateAgeResponseData) new ValidateAgeTask(
                new ValidateAgeRequestData(age, MAX_AGE)).execute();
        if (response.isAgeInvalid) {
            warn(patientDemoView.getAgeInYears(), "Age in years", "Age must be a whole number between 0 and " + MAX_AGE + ".");
        }
    }

    /**
     * Checks the admit or the discharge date just left and the order of the two, recalculates the
     * age from the admit date, and calculates the length of stay when both dates check out.
     */
    protected void stayDateLeft(boolean admitDateLeft) {
        // Both dates are validated whichever field was left, because the order check and the
        // length of stay need both.
        ParsedDates dates = parsedDates();
        ValidateAdmitDateResponseData admit = (ValidateAdmitDateResponseData) new ValidateAdmitDateTask(
                new ValidateAdmitDateRequestData(dates, MIN_BIRTH_AND_ADMIT_DATE)).execute();
        ValidateDischargeDateResponseData discharge = (ValidateDischargeDateResponseData) new ValidateDischargeDateTask(
                new ValidateDischargeDateRequestData(dates, MIN_DISCHARGE_DATE)).execute();
        JTextField admitDate = patientStayView.getAdmitDateTextField();
        JTextField dischargeDate = patientStayView.getDischargeDateTextField();
        // Only the warnings for the field just left are shown, so leaving one date does not repeat
        // warnings about the other.
        if (admitDateLeft) {
            if (admit.isAdmitDateBeforeBirth) {
                warn(admitDate, "Admit date", "Admit date must not be before the birth date.");
            }
            if (!admit.isAdmitDateAfterMinDate) {
                warn(admitDate, "Admit date", "Admit date must not be before "
                        + MIN_BIRTH_AND_ADMIT_DATE.toString(DATE_PATTERN) + ".");
            }
            // A new admit date changes the age at admission, so the age is recalculated; this
            // returns at once when there is no birth date.
            calculateAge(dates);
        } else {
            if (discharge.isDischargeDateInvalid) {
                warn(dischargeDate, "Discharge date", "Discharge date must not be before the birth date.");
            }
            if (!discharge.isDischargeDateAfterMinDate) {
                warn(dischargeDate, "Discharge date", "Discharge date must not be before "
                        + MIN_DISCHARGE_DATE.toString(DATE_PATTERN) + ", the first grouper version's effective date.");
            }
        }
        // The order warning appears when either date is left and is placed at the field just left.
        if (admit.isAdmitDateAfterDischarge) {
            warn(admitDateLeft ? admitDate : dischargeDate, "Admit date", "Admit date must not be after the discharge date.");
        }
        JTextField los = patientStayView.getLosTextField();
        // The length of stay is calculated only when both validations allow it; otherwise the
        // steps below read a new, unfilled response.
        CalculateLosResponseData response = admit.calculateLos && discharge.calculateLos
                ? (CalculateLosResponseData) new CalculateLosTask(new CalculateLosRequestData(dates, MAX_LOS)).execute()
                : new CalculateLosResponseData();
        // A calculated length of stay is written and the field is disabled, so losLeft skips it;
        // otherwise the field is enabled for typing.
        if (response.disableLosComponent) {
            los.setText(String.valueOf(response.calculatedLos));
        }
        los.setEnabled(!response.disableLosComponent);
        if (response.isLosInvalid) {
            warn(los, "Length of Stay", "Length of stay must not be over " + MAX_LOS + " days.");
        }
    }

    /**
     * Checks a length of stay typed by hand.
     */
    protected void losLeft() {
        JTextField los = patientStayView.getLosTextField();
        // A disabled field holds a calculated value, and a blank one has nothing to check.
        if (!los.isEnabled() || los.getText().trim().isEmpty()) {
            return;
        }
        ValidateLosResponseData response = (ValidateLosResponseData) new ValidateLosTask(
                new ValidateLosRequestData(los.getText(), MAX_LOS)).execute();
        if (response.isLosInvalid) {
            warn(los, "Length of Stay", "Length of stay must be a whole number between 0 and " + MAX_LOS + ".");
        }
    }

    /**
     * Shows what is wrong with a field in a warning titled with its name, as DateTextField does for a
     * bad date.
     */
    protected void warn(JComponent field, String title, String message) {
        // The dialog is placed relative to the field and is modal, so the handler that calls this
        // waits until it is closed.
        JOptionPane.showMessageDialog(field, message, title, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Processes the record on the form and shows its report in the report view's window. Table
     * edits still open are stopped first, so that they are in the model.
     */
    protected void report() {
        // An open cell editor has not stored its value yet. Stopping it commits the value to the
        // model that readForm reads, and also fires the table's cell listener for that cell.
        for (JTable table : new JTable[] {codesView.getDiagnoses(), codesView.getProcedures()}) {
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
        }
        // The one-argument report builds the text from the record read off the form.
        reportView.getReportTextArea().setText(report(readForm()));
        // Moving the caret to the start makes the report open scrolled to its top.
        reportView.getReportTextArea().setCaretPosition(0);
        showReportWindow(true);
    }

    /**
     * Prints the report view, after the printing system's dialog.
     */
    public void print() {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        printerJob.setPrintable(reportView.asPrintable());
        try {
            // printDialog returns false when the user cancels, and then nothing is printed.
            if (printerJob.printDialog()) {
                printerJob.print();
            }
        } catch (PrinterException e) {
            // A failed print is logged through MsgMceLogger; no dialog is opened here.
            MsgMceLogger.logErrorWithPatientName("Printing failed: " + e.getMessage(), e);
        }
    }

    /**
     * Shows or hides the window that holds the report view, when it is in one.
     */
    private void showReportWindow(boolean visible) {
        // The window is looked up from the view's panel on each call; it is null when the panel is
        // in no window, and then nothing happens.
        Window window = SwingUtilities.getWindowAncestor(reportView.asPanel());
        if (window != null) {
            window.setVisible(visible);
        }
    }

    /**
     * The form as one record: the first table row holds the principal code, the others the
     * secondary ones; list values are cut to their codes.
     */
    private MsgMceInput readForm() {
        // Fields go in as typed; the checks made when fields are left are not repeated here.
        MsgMceInput input = new MsgMceInput();
        // The form always holds record 1.
        input.setRecordNumber(1);
        input.setPatientName(patientDemoView.getPatientName().getText());
        input.setMedicalRecordNumber(patientDemoView.getMedicalRecordNumber().getText());
        input.setBirthDate(patientDemoView.getBirthDate().getText());
        input.setAge(patientDemoView.getAgeInYears().getText());
        // listValue cuts "1 - Male" down to "1"; with no selection the sex is "".
        input.setSex(listValue(patientDemoView.getSex())[0]);
        input.setAccountNumber(patientStayView.getAccountNumberTextField().getText());
        input.setAdmitDate(patientStayView.getAdmitDateTextField().getText());
        input.setDischargeDate(patientStayView.getDischargeDateTextField().getText());
        input.setLengthOfStay(patientStayView.getLosTextField().getText());
        input.setOptionalInformation(patientStayView.getOptionalInfoTextField().getText());
        // The discharge status keeps both halves, the code and the description.
        String[] dischargeStatus = listValue(patientStayView.getDischargeStatusDropDown());
        input.setDischargeStatus(dischargeStatus[0]);
        input.setDischargeStatusDescription(dischargeStatus[1]);
        input.setPrimaryPayer(listValue(patientStayView.getPrimaryPayerDropDown())[0]);
        input.setApplyHacLogic(codesView.getApplyHacLogic().isSelected() ? "Y" : "N");
        input.setAdmitDiagnosis(new DiagnosisCode(codesView.getAdmitDx().getText()));
        JTable diagnoses = codesView.getDiagnoses();
        List<DiagnosisCode> diagnosisCodes = new ArrayList<>();
        // Every row is read, blank ones included, so each list holds as many codes as its table
        // has rows.
        for (int row = 0; row < diagnoses.getRowCount(); row++) {
            // Only the first character of the POA is kept, and a blank or cleared cell becomes a
            // space.
            String poa = cell(diagnoses, row, 1);
            diagnosisCodes.add(new DiagnosisCode(cell(diagnoses, row, 0), poa.isEmpty() ? ' ' : poa.charAt(0)));
        }
        // Row 0 becomes the principal code and the rest the secondary ones. Each table needs at
        // least one row, because remove(0) on an empty list throws IndexOutOfBoundsException.
        input.setPrincipalDiagnosis(diagnosisCodes.remove(0));
        input.setSecondaryDiagnoses(diagnosisCodes);
        JTable procedures = codesView.getProcedures();
        List<ProcedureCode> procedureCodes = new ArrayList<>();
        for (int row = 0; row < procedures.getRowCount(); row++) {
            procedureCodes.add(new ProcedureCode(cell(procedures, row, 0)));
        }
        input.setPrincipalProcedure(procedureCodes.remove(0));
        input.setSecondaryProcedures(procedureCodes);
        return input;
    }

    private static String cell(JTable table, int row, int column) {
        // Reads the model, not the view. A null cell, as clear leaves it, reads as empty, and
        // every cell must hold a String or null.
        return Strings.nullToEmpty((String) table.getModel().getValueAt(row, column)).trim();
    }

    /**
     * The code and the description of a list's "code - description" item.
     */
    private static String[] listValue(JComboBox<String> list) {
        // Splits at the first " - " only, so a description that contains " - " stays whole; no
        // selection reads as an empty string.
        String[] value = Strings.nullToEmpty((String) list.getSelectedItem()).split(" - ", 2);
        // Text without " - " becomes the code with an empty description: "01 - Medicare" gives
        // {"01", "Medicare"}, and no selection gives {"", ""}.
        return value.length == 2 ? value : new String[] {value[0], ""};
    }

    private void showPosition(JTable table, TableType tableType) {
        // A cleared selection gives -1 and a single space, which keeps the label's height; a
        // selected row index 2 in 25 rows reads "Diagnosis 3 of 25".
        int row = table.getSelectedRow();
        codesView.getPositionLabel().setText(row < 0 ? " "
                : tableType.getLabel() + " " + (row + 1) + " of " + table.getRowCount());
    }

    /**
     * Empties every field and both tables, and puts the lists and the HAC option back to their
     * first values.
     */
    protected void clear() {
        // Editing is cancelled, not stopped, so a half-typed value is dropped rather than written
        // into the row. Cancelling also removes the editor, which fires the cell listener; the
        // cells are emptied after that, so any description it writes is cleared too.
        for (JTable table : new JTable[] {codesView.getDiagnoses(), codesView.getProcedures()}) {
            if (table.isEditing()) {
                table.getCellEditor().cancelCellEditing();
            }
            table.clearSelection();
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    // Every column is emptied, Description and Edits included; setting them
                    // through the model ignores isCellEditable.
                    table.getModel().setValueAt(null, row, column);
                }
            }
        }
        // Setting these texts fires their document listeners: emptying the admit diagnosis clears
        // its description, and emptying the discharge date reloads the discharge statuses. Focus
        // checks do not run.
        for (JTextField field : new JTextField[] {patientDemoView.getPatientName(), patientDemoView.getBirthDate(),
                patientDemoView.getAgeInYears(), patientDemoView.getMedicalRecordNumber(),
                patientStayView.getAccountNumberTextField(), patientStayView.getAdmitDateTextField(),
                patientStayView.getLosTextField(), patientStayView.getDischargeDateTextField(),
                patientStayView.getOptionalInfoTextField(), codesView.getAdmitDx()}) {
            field.setText("");
        }
        // This runs after the discharge date is emptied, so the status list is the one reloaded
        // for the empty date. An empty list gets index -1, because setSelectedIndex(0) throws on
        // it.
        for (JComboBox<String> list : List.of(patientDemoView.getSex(),
                patientStayView.getPrimaryPayerDropDown(), patientStayView.getDischargeStatusDropDown())) {
            list.setSelectedIndex(list.getItemCount() > 0 ? 0 : -1);
        }
        // After a clear, HAC logic is on.
        codesView.getApplyHacLogic().setSelected(true);
        codesView.getPositionLabel().setText(" ");
        // A length of stay field disabled by a calculation is enabled again for the next record.
        patientStayView.getLosTextField().setEnabled(true);
    }

    /**
     * Runs left when the field loses the focus for good, not to another window for a while.
     */
    private static void onFocusLost(JTextField field, Runnable left) {
        // One listener per field, added once in the constructor.
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) {
                    left.run();
                }
            }
        });
    }

    /**
     * Runs change on inserts, removals and attribute changes alike. A setText that replaces
     * non-empty text with other text removes and then inserts, so change runs twice.
     */
    private static void onTextChange(JTextField field, Runnable change) {
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                change.run();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                change.run();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                change.run();
            }
        });
    }
}
