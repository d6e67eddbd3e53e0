/*
 * Lays out the codes section of the interactive screen as a Swing panel: an admit diagnosis code
 * with a read-only description beside it, a HAC logic checkbox, a diagnosis table and a procedure
 * table each in a scroll pane with a row-number header, and a footer with a position label and
 * Report and Clear buttons. The constructor builds everything once, stepping through seven grid
 * rows with one shared GridBagConstraints, so each section must reset the span, fill and weights
 * it changed. No listeners are attached here; the getters hand the components out through the
 * CodesView interface.
 */
package gov.garvalio.app.msgmce.view;

import gov.garvalio.app.msgmce.presenter.InteractivePresenterImpl;
import com.quaranix.his.msgmce.view.codetables.CodeTableModel;
import com.quaranix.his.msgmce.view.codetables.RowNumberTable;
import com.quaranix.his.msgmce.view.codetables.diagnosis.DiagnosisTable;
import com.quaranix.his.msgmce.view.codetables.procedure.ProcedureTable;
import com.quaranix.his.msgmce.view.codetables.utility.TableType;
import com.quaranix.his.msgmce.view.controls.CodeTableTextField;
import com.quaranix.his.msgmce.view.controls.CodeTextField;
import com.quaranix.his.msgmce.view.controls.LengthLimitedTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * ViewContainer panel for a encounter Diagnosis view.
 *
 */
public class CodesViewImpl extends JPanel implements InteractivePresenterImpl.CodesView {

    private static final long serialVersionUID = -7995003413163879238L;

    private CodeTextField admitDx;
    /**
     * Display-only: not editable and disabled, but painted white so it reads as a normal field.
     */
    private LengthLimitedTextField admitDxDescription;
    private JCheckBox applyHacLogic;
    /**
     * Diagnosis grid over a 25-row model with Code, POA, Description and Edits columns.
     */
    private JTable diagnoses;
    /**
     * Procedure grid over a 25-row model with Code, Description and Edits columns.
     */
    private JTable procedures;
    private JButton report;
    private JButton clear;
    // Footer/status label that mirrors table navigation position.
    private JLabel positionLabel;
    /**
     * Scroll panes for the procedure and diagnosis tables; each carries its row-number table as a
     * row header.
     */
    private JScrollPane sgScrollPane;
    private JScrollPane dxScrollPane;
    private CodeTableTextField dxCodeTableTextField;
    private CodeTableTextField sgCodeTableTextField;
    /**
     * Row-number tables shown beside the diagnosis and procedure grids.
     */
    private JTable dxRowTable;
    private JTable sgRowTable;

    // Fixed container sizes for codes table view.
    private static final int WIDTH = 750;
    private static final int HEIGHT = 430;

    /**
     * Builds interactive codes screen UI.
     */
    public CodesViewImpl() {
        setLayout(new GridBagLayout());
        setBorder(PatientDemoViewImpl.customBorderTitle("Codes"));

        // Minimum and preferred size are both WIDTH by HEIGHT, so the panel asks its parent for at
        // least 750 by 430.
        setMinimumSize(new Dimension(WIDTH, HEIGHT));
        setPreferredSize(new Dimension(WIDTH, HEIGHT));

        GridBagConstraints gbc = new GridBagConstraints();
        // Two horizontal spacing profiles reused across sections.
        int defaultInsetX = 8;
        int compactInsetX = 4;
        // Rows 0 and 1 use 4-pixel side insets; from the Diagnoses label on they widen to 8.
        gbc.insets = new Insets(2, compactInsetX, 2, compactInsetX);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Grid row counter, bumped after each section: 0 admit dx, 1 HAC checkbox, 2 Diagnoses
        // label, 3 diagnosis table, 4 Procedures label, 5 procedure table, 6 footer.
        int row = 0;
        // Text fields handed to the code tables for cell editing.
        dxCodeTableTextField = new CodeTableTextField(7);
        sgCodeTableTextField = new CodeTableTextField(7);
        JLabel admitDxLabel = new JLabel("Admit Dx:");
        PatientDemoViewImpl.addRequiredStyle(admitDxLabel,true);
        // Two-column layout: admit dx label/code on the left and longer description on the right.
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        add(admitDxLabel, gbc);
        admitDx = new CodeTextField(7);
        admitDx.getAccessibleContext().setAccessibleName("Enter Admit Diagnosis");
        // Match admit Dx text field height to standard text inputs across the form.
        int standardHeight = new JTextField().getPreferredSize().height;
        // Width is fixed at 90 pixels; setting minimum, preferred and maximum alike keeps the
        // field at that size.
        Dimension admitDxDim = new Dimension(90, standardHeight);
        admitDx.setPreferredSize(admitDxDim);
        admitDx.setMinimumSize(admitDxDim);
        admitDx.setMaximumSize(admitDxDim);
        gbc.gridx = 1;
        gbc.gridy = row;
        gbc.weightx = 0;
        // Keep code field compact instead of stretching across the row.
        gbc.fill = GridBagConstraints.NONE;
        gbc.ipady = 0;
        gbc.anchor = GridBagConstraints.WEST;
        add(admitDx, gbc);
        // Restore horizontal fill for following components.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipady = 0;
        gbc.anchor = GridBagConstraints.WEST;
        admitDxDescription = new LengthLimitedTextField(82);
        admitDxDescription.setEditable(false);
        admitDxDescription.setEnabled(false);
        admitDxDescription.setBackground(Color.white);
        gbc.gridx = 2;
        gbc.gridy = row;
        // Columns 2 and 3 hold the description, and its weightx of 1.0 lets it take this row's
        // spare width.
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        add(admitDxDescription, gbc);
        // Reset to a single column because gbc is shared; left at 2, the next component would span
        // two columns too.
        gbc.gridwidth = 1;
        row++;
        // Created already checked.
        applyHacLogic = new JCheckBox("Apply Hospital Acquired Condition (HAC) Logic", true);
        applyHacLogic.getAccessibleContext().setAccessibleName("Apply Hospital Acquired Condition (H A C) Logic");
        applyHacLogic.setToolTipText("Apply Hospital Acquired Condition (HAC) Logic");
        applyMinWidthForButtonText(applyHacLogic, 16);
        // Sits under the description in column 2, leaving columns 0 and 1 of this row empty.
        gbc.gridx = 2;
        gbc.gridy = row;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        // NONE keeps the checkbox at its padded preferred width instead of stretching across both
        // columns.
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        add(applyHacLogic, gbc);
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Section headers ("Diagnoses"/"Procedures") are aligned with content, not card border padding.
        gbc.insets = new Insets(2, defaultInsetX, 2, defaultInsetX);
        row++;
        JLabel diagnosesLabel = new JLabel("Diagnoses");
        PatientDemoViewImpl.addRequiredStyle(diagnosesLabel, false);
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        // Spans all four columns so the label starts at the left edge of the grid.
        gbc.gridwidth = 4;
        add(diagnosesLabel, gbc);
        gbc.gridwidth = 1;
        row++;
        // Each table model gets 25 rows while the viewport asks for only 145 pixels of height, so
        // the rows beyond that are reached by scrolling.
        int numRows = 25;
        int codeTableViewportHeight = 145;
        String[] dxColumnNames = {"Code", "POA", "Description", "Edits"};
        CodeTableModel dxModel = new CodeTableModel(numRows, dxColumnNames.length, true);
        dxModel.setColumnIdentifiers(dxColumnNames);
        diagnoses = new DiagnosisTable(dxModel, dxCodeTableTextField);
        diagnoses.getAccessibleContext().setAccessibleName("Diagnoses ");
        diagnoses.setToolTipText("Use right arrow key to get descriptions and edits");
        diagnoses.setPreferredScrollableViewportSize(new Dimension(WIDTH, codeTableViewportHeight));
        dxScrollPane = new JScrollPane(diagnoses);
        // As the scroll pane's row header, the row-number table scrolls vertically in step with
        // the diagnosis grid.
        dxRowTable = new RowNumberTable(diagnoses, TableType.DIAGNOSIS);
        dxScrollPane.setRowHeaderView(dxRowTable);
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 1.0;
        gbc.gridwidth = 4;
        // Allow code table panel to grow/shrink with container.
        gbc.fill = GridBagConstraints.BOTH;
        // Both tables use weighty 0.4 and every other row 0, so extra height is split evenly
        // between them: 100 spare pixels give each table 50.
        gbc.weighty = 0.4;
        add(dxScrollPane, gbc);
        gbc.gridwidth = 1;
        // Zeroed again so the following label and footer rows keep their own height.
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        row++;
        JLabel proceduresLabel = new JLabel("Procedures");
        PatientDemoViewImpl.addRequiredStyle(proceduresLabel, false);
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        gbc.gridwidth = 4;
        add(proceduresLabel, gbc);
        gbc.gridwidth = 1;
        row++;
        String[] sgColumnNames = {"Code", "Description", "Edits"};
        CodeTableModel procModel = new CodeTableModel(numRows, sgColumnNames.length, false);
        procModel.setColumnIdentifiers(sgColumnNames);
        procedures = new ProcedureTable(procModel, sgCodeTableTextField);
        procedures.getAccessibleContext().setAccessibleName("Procedures ");
        procedures.setToolTipText("Use right arrow key to get descriptions and edits");
        procedures.setPreferredScrollableViewportSize(new Dimension(WIDTH, codeTableViewportHeight));
        sgScrollPane = new JScrollPane(procedures);
        sgRowTable = new RowNumberTable(procedures, TableType.PROCEDURE);
        sgScrollPane.setRowHeaderView(sgRowTable);
        // Puts the row table's header in the corner above the row numbers.
        sgScrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, sgRowTable.getTableHeader());
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 1.0;
        gbc.gridwidth = 4;
        // Allow code table panel to grow/shrink with container.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 0.4;
        add(sgScrollPane, gbc);
        gbc.gridwidth = 1;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        row++;

        // Footer/status label that mirrors table navigation position.
        JPanel footerPanel = new JPanel(new BorderLayout());
        footerPanel.setOpaque(false);
        // A single space rather than empty text keeps the label one line tall before any position
        // is shown.
        positionLabel = new JLabel(" ");
        footerPanel.add(positionLabel, BorderLayout.WEST);

        // Right-aligned buttons with 8-pixel horizontal gaps and no vertical gap.
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, defaultInsetX, 0));
        buttonPanel.setOpaque(false);

        report = new JButton("Report");
        // Mnemonic R lets the keyboard trigger the button; Clear below uses C.
        report.setMnemonic(KeyEvent.VK_R);
        report.getAccessibleContext().setAccessibleName("Clickable report");
        applyMinWidthForButtonText(report, 16);
        buttonPanel.add(report);

        clear = new JButton("Clear");
        clear.setMnemonic(KeyEvent.VK_C);
        clear.getAccessibleContext().setAccessibleName("Clickable clear");
        applyMinWidthForButtonText(clear, 16);
        buttonPanel.add(clear);

        footerPanel.add(buttonPanel, BorderLayout.EAST);
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.gridwidth = 4;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The footer fills row 6 across all four columns, with the label on the left and the
        // buttons on the right.
        add(footerPanel, gbc);
        gbc.gridwidth = 1;
    }

    /*
     * Ensures button preferred/minimum width is at least the text width + padding
     * so checkbox labels are not clipped when the grid is narrow.
     */
    private static void applyMinWidthForButtonText(AbstractButton button, int horizontalPadding) {
        FontMetrics fontMetrics = button.getFontMetrics(button.getFont());
        Insets insets = button.getInsets();
        // Minimum width is text width plus the button's left and right insets plus the padding: a
        // 120-pixel label with 4-pixel insets and padding 16 needs 144.
        int minimumWidth = fontMetrics.stringWidth(button.getText()) + insets.left + insets.right + horizontalPadding;
        Dimension preferredSize = button.getPreferredSize();
        // The larger of that and the current preferred width is kept, so the call never narrows a
        // button; in the example a preferred 130 becomes 144.
        int width = Math.max(preferredSize.width, minimumWidth);
        Dimension buttonSize = new Dimension(width, preferredSize.height);
        button.setPreferredSize(buttonSize);
        // Height stays at the preferred height, and only preferred and minimum are set, so the
        // maximum size is untouched.
        button.setMinimumSize(buttonSize);
    }


    @Override
    public JTextField getAdmitDx() {
        // Returned as JTextField, the type the interface declares.
        return admitDx;
    }

    @Override
    public JTextField getAdmitDxDescription() {
        return admitDxDescription;
    }

    @Override
    public JCheckBox getApplyHacLogic() {
        return applyHacLogic;
    }

    @Override
    public JTable getDiagnoses() {
        return diagnoses;
    }

    @Override
    public JTable getProcedures() {
        return procedures;
    }

    @Override
    public JButton getReport() {
        return report;
    }

    @Override
    public JButton getClear() {
        return clear;
    }

    @Override
    public JPanel getComponentContainer() {
        // Returns this panel, as asPanel below does.
        return this;
    }

    @Override
    public JPanel asPanel() {
        return this;
    }

    @Override
    public JLabel getPositionLabel() {
        // Starts as a single space; nothing in this class changes it afterwards.
        return positionLabel;
    }

    @Override
    public JScrollPane getDxScrollPane() {
        return dxScrollPane;
    }

    @Override
    public JScrollPane getSgScrollPane() {
        return sgScrollPane;
    }

    @Override
    public CodeTableTextField getDxCodeTableTextField() {
        return dxCodeTableTextField;
    }

    @Override
    public CodeTableTextField getSgCodeTableTextField() {
        return sgCodeTableTextField;
    }

    /**
     * Row-number tables, exposed alongside the main tables.
     */
    @Override
    public JTable getSgRowTable() {
        return sgRowTable;
    }

    @Override
    public JTable getDxRowTable() {
        return dxRowTable;
    }

}
