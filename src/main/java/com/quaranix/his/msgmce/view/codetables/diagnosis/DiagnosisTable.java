package com.quaranix.his.msgmce.view.codetables.diagnosis;

import com.quaranix.his.msgmce.view.codetables.CodeTableModel;
import com.quaranix.his.msgmce.view.controls.CodeTableTextField;
import com.quaranix.his.msgmce.view.renderers.VisibleComboBoxRenderer;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * Diagnosis table: Code, POA, Description and Edits columns. Codes are typed in the given
 * CodeTableTextField; the POA value is picked from a combo box.
 */
public class DiagnosisTable extends JTable {

    private static final long serialVersionUID = 8613397215804880914L;

    /** Present on admission values; blank when none is given. */
    public static final String[] POA_VALUES = {"", "Y", "N", "U", "W", "1"};

    public DiagnosisTable(CodeTableModel model, CodeTableTextField codeField) {
        super(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setSurrendersFocusOnKeystroke(true);
        getTableHeader().setReorderingAllowed(false);
        TableColumnModel columns = getColumnModel();
        columns.getColumn(0).setCellEditor(new DefaultCellEditor(codeField));
        columns.getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox<>(POA_VALUES)));
        columns.getColumn(1).setCellRenderer(new VisibleComboBoxRenderer());
        columns.getColumn(0).setPreferredWidth(80);
        columns.getColumn(1).setPreferredWidth(50);
        columns.getColumn(2).setPreferredWidth(420);
        columns.getColumn(3).setPreferredWidth(200);
    }
}
