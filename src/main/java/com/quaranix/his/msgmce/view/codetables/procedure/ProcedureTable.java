/*
 * Sets up the procedure code table over a given model. Only one row can be selected at a time, the
 * columns can't be moved, and column 0 is edited through the shared code field, so a typed code
 * goes through it.
 */
package com.quaranix.his.msgmce.view.codetables.procedure;

import com.quaranix.his.msgmce.view.codetables.CodeTableModel;
import com.quaranix.his.msgmce.view.controls.CodeTableTextField;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * Procedure table: Code, Description and Edits columns. Codes are typed in the given
 * CodeTableTextField.
 */
public class ProcedureTable extends JTable {

    private static final long serialVersionUID = -6071519226353000254L;

    public ProcedureTable(CodeTableModel model, CodeTableTextField codeField) {
        super(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A key typed on a selected cell starts editing and moves the focus into the code field.
        setSurrendersFocusOnKeystroke(true);
        getTableHeader().setReorderingAllowed(false);
        TableColumnModel columns = getColumnModel();
        columns.getColumn(0).setCellEditor(new DefaultCellEditor(codeField));
        columns.getColumn(0).setPreferredWidth(80);
        columns.getColumn(1).setPreferredWidth(470);
        columns.getColumn(2).setPreferredWidth(200);
    }
}
