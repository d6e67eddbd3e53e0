/*
 * Builds a fixed-height Swing panel of patient stay inputs (account, payer, admit and discharge
 * dates, length of stay, discharge status, free text) and exposes each control through the
 * PatientStayView getters. The constructor lays them out on a four-row GridBagLayout grid inside a
 * titled inner panel, reusing one GridBagConstraints throughout. It also uses the static border
 * and required-style helpers from PatientDemoViewImpl. Both combo boxes are created with no items.
 * getComponentContainer returns the bordered inner panel, while asPanel returns the outer one.
 */
package gov.garvalio.app.msgmce.view;

import gov.garvalio.app.msgmce.presenter.InteractivePresenterImpl;
import com.quaranix.his.msgmce.view.controls.DateTextField;
import com.quaranix.his.msgmce.view.controls.LengthLimitedTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.accessibility.Accessible;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PatientStayViewImpl extends JPanel implements Accessible, InteractivePresenterImpl.PatientStayView {

    private static final long serialVersionUID = -1483026153847081065L;

    private LengthLimitedTextField accountNumberTextField;
    private DateTextField admitDateTextField;
    private LengthLimitedTextField losTextField;
    private DateTextField dischargeDateTextField;
    private LengthLimitedTextField optionalInfoTextField;
    private JComboBox<String> dischargeStatusDropDown;
    private JComboBox<String> primaryPayerDropDown;

    private final JPanel componentContainer;

    public PatientStayViewImpl() {
        // Will be created with a fixed default size.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Uses the same sizing scheme as the demographics panel but 126 high instead of 98; the
        // width can grow while the height stays fixed.
        int width = 750, height = 126;
        setMinimumSize(new Dimension(width, height));
        setMaximumSize(new Dimension(Integer.MAX_VALUE, height));
        setPreferredSize(new Dimension(width, height));
        setAlignmentX(Component.LEFT_ALIGNMENT);

        componentContainer = new JPanel();
        // The border and required styling come from the static helpers in PatientDemoViewImpl, so
        // both panels are styled through the same code.
        componentContainer.setBorder(PatientDemoViewImpl.customBorderTitle("Patient Stay Information"));

        componentContainer.setMinimumSize(new Dimension(width, height));
        componentContainer.setMaximumSize(new Dimension(Integer.MAX_VALUE, height));
        componentContainer.setPreferredSize(new Dimension(width, height));

        // Layout the components
        componentContainer.setLayout(new GridBagLayout());
        // Reused for every add. GridBagLayout keeps a copy each time, so gridx, gridy, weightx
        // and, further down, gridwidth must be set before each add, or the last values carry over.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(4, 8, 4, 8);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        int row = 0;

        // Row 1
        JLabel accountNumLabel = new JLabel("Account number:");
        // False leaves the label unchanged; discharge status is the only label in this panel
        // passed true.
        PatientDemoViewImpl.addRequiredStyle(accountNumLabel, false);
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(accountNumLabel, gbc);

        // Set to 17 for account number; the variable is later reassigned to 10, 5 and 72.
        int maxFieldLength = 17;
        accountNumberTextField = new LengthLimitedTextField(maxFieldLength);
        accountNumberTextField.getAccessibleContext().setAccessibleName("Enter Account Number");
        gbc.gridx = 1;
        gbc.gridy = row;
        gbc.weightx = 1;
        componentContainer.add(accountNumberTextField, gbc);

        JLabel primaryPayerLabel = new JLabel("Primary payer:");
        PatientDemoViewImpl.addRequiredStyle(primaryPayerLabel, false);
        gbc.gridx = 2;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(primaryPayerLabel, gbc);

        // Created empty. Weight 1 lets it share row 1's spare width with the account number field,
        // unlike the fixed-width sex box in the demographics panel.
        primaryPayerDropDown = new JComboBox<String>();
        primaryPayerDropDown.getAccessibleContext()
                .setAccessibleName("Primary Payer Combo Box - Use Up Down Arrow keys to select");

        gbc.gridx = 3;
        gbc.gridy = row;
        gbc.weightx = 1;
        componentContainer.add(primaryPayerDropDown, gbc);

        // Row 2
        row++;

        JLabel admitDateLabel = new JLabel("Admit date:");
        PatientDemoViewImpl.addRequiredStyle(admitDateLabel, false);
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(admitDateLabel, gbc);

        // The 10 and 39 set here are used again by the discharge date field, since neither is
        // reassigned before that field is built. Changing either value here changes both date
        // fields, and moving the reassignment to 5 above the discharge date would change it too.
        maxFieldLength = 10;
        String controlName = "Admit date";
        int pivotModifier = 39;
        admitDateTextField = new DateTextField(maxFieldLength, pivotModifier, controlName);
        admitDateTextField.getAccessibleContext().setAccessibleName("Enter Admit Date in MM/DD/YY or MM/DD/YY YY format");

        gbc.gridx = 1;
        gbc.gridy = row;
        gbc.weightx = 1;
        componentContainer.add(admitDateTextField, gbc);

        JLabel dischargeStatusLabel = new JLabel("Discharge status:");
        // Required styling: the label reads "* Discharge status:" in bold, and its accessible name
        // gets the required suffix.
        PatientDemoViewImpl.addRequiredStyle(dischargeStatusLabel, true);
        gbc.gridx = 2;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(dischargeStatusLabel, gbc);

        dischargeStatusDropDown = new JComboBox<String>();
        dischargeStatusDropDown.getAccessibleContext()
                .setAccessibleName("Discharge Status Combo Box - Use Up Down Arrow keys to select");
        gbc.gridx = 3;
        gbc.gridy = row;
        gbc.weightx = 1;
        componentContainer.add(dischargeStatusDropDown, gbc);

        // Row 3
        row++;
        JLabel dischargeDateLabel = new JLabel("Discharge date:");
        PatientDemoViewImpl.addRequiredStyle(dischargeDateLabel, false);
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(dischargeDateLabel, gbc);

        // controlName must be reassigned before the second DateTextField is built, or that field
        // would receive the admit date name.
        controlName = "Discharge date";
        dischargeDateTextField = new DateTextField(maxFieldLength, pivotModifier, controlName);
        dischargeDateTextField.getAccessibleContext()
                .setAccessibleName("Enter Discharge Date in MM/DD/YY or MM/DD/YY YY format");

        gbc.gridx = 1;
        gbc.gridy = row;
        gbc.weightx = 1;
        componentContainer.add(dischargeDateTextField, gbc);

        JLabel losLabel = new JLabel("Length of Stay:");
        PatientDemoViewImpl.addRequiredStyle(losLabel, false);
        gbc.gridx = 2;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(losLabel, gbc);

        // Set to 5 for length of stay; it becomes 72 for the optional information field in row 4.
        maxFieldLength = 5;
        losTextField = new LengthLimitedTextField(maxFieldLength);
        losTextField.getAccessibleContext().setAccessibleName("Enter Length of Stay");

        gbc.gridx = 3;
        gbc.gridy = row;
        gbc.weightx = 1;
        componentContainer.add(losTextField, gbc);

        // Row 4
        row++;
        JLabel optionalInfoLabel = new JLabel("Optional information:");
        PatientDemoViewImpl.addRequiredStyle(optionalInfoLabel, false);
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(optionalInfoLabel, gbc);

        maxFieldLength = 72;
        optionalInfoTextField = new LengthLimitedTextField(maxFieldLength);
        optionalInfoTextField.getAccessibleContext().setAccessibleName("Enter Optional Information");

        gbc.gridx = 1;
        gbc.gridy = row;
        // Spans columns 1 to 3, so the field runs from the first field column to the right edge of
        // the payer and discharge status column.
        gbc.gridwidth = 3;
        gbc.weightx = 1;
        componentContainer.add(optionalInfoTextField, gbc);
        // Restored to one column right after the add, so the wider span reaches only this field.
        gbc.gridwidth = 1;

        add(componentContainer);
    }

    /**
     * Each getter returns the constructor's field; the two date fields are returned as plain
     * JTextField.
     */
    @Override
    public JTextField getAccountNumberTextField() {
        return accountNumberTextField;
    }

    @Override
    public JTextField getAdmitDateTextField() {
        return admitDateTextField;
    }

    @Override
    public JTextField getLosTextField() {
        return losTextField;
    }

    @Override
    public JTextField getDischargeDateTextField() {
        return dischargeDateTextField;
    }

    @Override
    public JTextField getOptionalInfoTextField() {
        return optionalInfoTextField;
    }

    @Override
    public JComboBox<String> getDischargeStatusDropDown() {
        return dischargeStatusDropDown;
    }

    @Override
    public JComboBox<String> getPrimaryPayerDropDown() {
        return primaryPayerDropDown;
    }

    /**
     * Returns the bordered inner panel, whereas asPanel below returns the outer fixed-height
     * panel.
     */
    @Override
    public JPanel getComponentContainer() {
        return componentContainer;
    }

    @Override
    public JPanel asPanel() {
        return this;
    }
}
