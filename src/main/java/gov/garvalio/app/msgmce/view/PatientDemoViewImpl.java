/*
 * Builds a fixed-height Swing panel of patient demographic inputs and hands the controls to the
 * presenter through the getters of the PatientDemoView interface. The constructor creates every
 * label and control, places them on a two-row GridBagLayout grid inside a titled inner panel, and
 * sets accessible names for screen readers. The two static helpers, addRequiredStyle and
 * customBorderTitle, are also called by PatientStayViewImpl, so a change to either alters both
 * panels. The getters return the instances made in the constructor, and the sex combo box is
 * created with no items.
 */
package gov.garvalio.app.msgmce.view;

import gov.garvalio.app.msgmce.presenter.InteractivePresenterImpl;
import com.quaranix.his.msgmce.view.controls.DateTextField;
import com.quaranix.his.msgmce.view.controls.LengthLimitedTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.accessibility.Accessible;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class PatientDemoViewImpl extends JPanel implements Accessible, InteractivePresenterImpl.PatientDemoView {

    private static final long serialVersionUID = -2666122396590424234L;

    private LengthLimitedTextField name;
    private DateTextField birthDate;
    private LengthLimitedTextField ageInYears;
    private LengthLimitedTextField medicalRecordNumber;
    private JComboBox<String> sex;

    /**
     * Inner panel that carries the titled border and the grid; the outer panel holds only this
     * child in its vertical BoxLayout.
     */
    private final JPanel componentContainer;

    public PatientDemoViewImpl() {
        // Will be created with a fixed default size.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Both the outer and inner panels get the same sizes: minimum and preferred 750 by 98,
        // maximum unbounded in width but still 98 high. A vertical BoxLayout parent can therefore
        // widen the panel but never make it taller.
        int width = 750, height = 98;
        setMinimumSize(new Dimension(width, height));
        setMaximumSize(new Dimension(Integer.MAX_VALUE, height));
        setPreferredSize(new Dimension(width, height));
        setAlignmentX(Component.LEFT_ALIGNMENT);

        componentContainer = new JPanel();
        componentContainer.setBorder(customBorderTitle("Patient Information"));

        componentContainer.setMinimumSize(new Dimension(width, height));
        componentContainer.setMaximumSize(new Dimension(Integer.MAX_VALUE, height));
        componentContainer.setPreferredSize(new Dimension(width, height));

        // Layout the components
        componentContainer.setLayout(new GridBagLayout());
        // One constraints object is reused for every control. GridBagLayout stores a copy on each
        // add, so resetting gridx, gridy and weightx before every add is what places each control,
        // and any value not reset carries over from the previous add.
        GridBagConstraints gbc = new GridBagConstraints();
        // Each cell gets 4 pixels above and below and 8 pixels left and right; controls sit at the
        // left edge of the cell and stretch to its width.
        gbc.insets = new Insets(4, 8, 4, 8);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        int row = 0;

        // Row 1
        JLabel nameLabel = new JLabel("Name:");
        // With false the helper returns without touching the label, so this call leaves it plain;
        // only the Sex and Age in years labels are passed true.
        addRequiredStyle(nameLabel, false);
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(nameLabel, gbc);

        // A single variable is reassigned before each field: 31 for name, 13 for record number, 10
        // for birth date and 3 for age. It must be set before the constructor it feeds.
        int maxFieldLength = 31;

        name = new LengthLimitedTextField(maxFieldLength);
        name.getAccessibleContext().setAccessibleName("Enter Patient Name ");

        gbc.gridx = 1;
        gbc.gridy = row;
        // Fields get weight 1 and labels get 0, so in row 1 the spare width is split between the
        // name column and the record number column.
        gbc.weightx = 1;
        componentContainer.add(name, gbc);

        JLabel medRecNumLabel = new JLabel("Medical record number:");
        addRequiredStyle(medRecNumLabel, false);
        gbc.gridx = 2;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(medRecNumLabel, gbc);

        maxFieldLength = 13;

        medicalRecordNumber = new LengthLimitedTextField(maxFieldLength);
        medicalRecordNumber.getAccessibleContext().setAccessibleName("Enter Medical Record number ");

        gbc.gridx = 3;
        gbc.gridy = row;
        gbc.weightx = 1;
        componentContainer.add(medicalRecordNumber, gbc);

        // Row 2
        row++;
        JLabel birthDateLabel = new JLabel("Birth date:");
        addRequiredStyle(birthDateLabel, false);
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(birthDateLabel, gbc);

        maxFieldLength = 10;

        // Birth date passes 49 to DateTextField, while the admit and discharge dates in
        // PatientStayViewImpl pass 39.
        int pivotModifier = 49;

        String controlName = "Birth date";
        birthDate = new DateTextField(maxFieldLength, pivotModifier, controlName);
        birthDate.getAccessibleContext().setAccessibleName("Enter Birth Date in MM/DD/YY or MM/DD/YY YY format");

        // Width is pinned to 110 in the preferred, minimum and maximum sizes, while the height the
        // field computes for its own font is kept.
        Dimension birthDateDim = new Dimension(110, birthDate.getPreferredSize().height);
        birthDate.setPreferredSize(birthDateDim);
        birthDate.setMinimumSize(birthDateDim);
        birthDate.setMaximumSize(birthDateDim);

        gbc.gridx = 1;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(birthDate, gbc);

        JLabel sexLabel = new JLabel("Sex:");
        // Marked required: the label becomes "* Sex:", turns bold, and its accessible name gains
        // the required suffix.
        addRequiredStyle(sexLabel, true);
        gbc.gridx = 2;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(sexLabel, gbc);

        sex = new JComboBox<String>();
        sex.getAccessibleContext().setAccessibleName("Sex combo box Use Up Down arrow keys to select");

        // Unlike birth date and age, the combo box gets no maximum size, only a 120 preferred and
        // minimum width.
        Dimension sexDim = new Dimension(120, sex.getPreferredSize().height);
        sex.setPreferredSize(sexDim);
        sex.setMinimumSize(sexDim);

        gbc.gridx = 3;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(sex, gbc);

        JLabel ageLabel = new JLabel("Age in years:");
        addRequiredStyle(ageLabel, true);
        // Columns 4 and 5 hold controls only in row 2; row 1 ends at column 3.
        gbc.gridx = 4;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(ageLabel, gbc);

        maxFieldLength = 3;
        ageInYears = new LengthLimitedTextField(maxFieldLength);
        ageInYears.getAccessibleContext().setAccessibleName("Enter Age in years between 0 and 124 ");
        Dimension ageDim = new Dimension(55, ageInYears.getPreferredSize().height);
        ageInYears.setPreferredSize(ageDim);
        ageInYears.setMinimumSize(ageDim);
        ageInYears.setMaximumSize(ageDim);

        gbc.gridx = 5;
        gbc.gridy = row;
        gbc.weightx = 0;
        componentContainer.add(ageInYears, gbc);

        add(componentContainer);
    }

    /**
     * Acts only when isRequired is true. A JLabel gets "* " in front of its text, any component
     * gets a bold font of its current family and size, and " This field is required " is appended
     * to its accessible name. Calling it twice on the same label adds the prefix and suffix twice,
     * for example "* * Sex:".
     */
    static public void addRequiredStyle(Component component, boolean isRequired) {
        if (isRequired) {
            if (component instanceof JLabel) {
                JLabel label = (JLabel) component;
                label.setText("* " + label.getText());
            }
            Font requiredFont = new Font(component.getFont().getName(), Font.BOLD, component.getFont().getSize());
            component.setFont(requiredFont);

            // This runs after the text change, so the suffix is joined to whatever accessible name
            // the component reports at that point.
            String accessibleName = component.getAccessibleContext().getAccessibleName();
            accessibleName = accessibleName + " This field is required ";
            component.getAccessibleContext().setAccessibleName(accessibleName);
        }
    }

    /**
     * Wraps BorderFactory so both views build their titled borders through one shared call.
     */
    static public TitledBorder customBorderTitle(String value) {
        return BorderFactory.createTitledBorder(value);
    }

    /**
     * Each getter returns the field assigned in the constructor, typed as JTextField for the
     * presenter interface.
     */
    @Override
    public JTextField getPatientName() {
        return name;
    }

    @Override
    public JTextField getBirthDate() {
        return birthDate;
    }

    @Override
    public JTextField getAgeInYears() {
        return ageInYears;
    }

    @Override
    public JTextField getMedicalRecordNumber() {
        return medicalRecordNumber;
    }

    @Override
    public JComboBox<String> getSex() {
        return sex;
    }

    @Override
    public JPanel getComponentContainer() {
        return componentContainer;
    }

    /**
     * Lets the presenter place this view as a plain JPanel.
     */
    @Override
    public JPanel asPanel() {
        return this;
    }

}
