package com.quaranix.his.msgmce.view.codetables.listeners;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JTable;

/**
 * Runs its action, with itself as the event source, each time editing of a table cell stops. The
 * value is in the model by then. Its row and column are the cell being edited, -1 when none is.
 */
public class TableCellListener implements PropertyChangeListener {

    private final JTable table;
    private final Action action;
    private int row = -1;
    private int column = -1;

    public TableCellListener(JTable table, Action action) {
        this.table = table;
        this.action = action;
        table.addPropertyChangeListener("tableCellEditor", this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // The editor is removed before the editing row is reset, so the stopped cell is known here.
        if (!table.isEditing() && table.getEditingRow() >= 0) {
            row = table.getEditingRow();
            column = table.getEditingColumn();
            action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
            row = -1;
            column = -1;
        }
    }

    public int getRow() {
        return table.isEditing() ? table.getEditingRow() : row;
    }

    public int getColumn() {
        return table.isEditing() ? table.getEditingColumn() : column;
    }

    public Action getAction() {
        return action;
    }
}
