/*
 * Builds a one-column row header for a code table. Its model reads the row count live from the
 * main table and shows row index plus one. It shares the main table's selection model, so a click
 * in either table selects the same row.
 */
package com.quaranix.his.msgmce.view.codetables;

import com.quaranix.his.msgmce.view.codetables.utility.TableType;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Row header for a code table: one column numbering its rows, sharing its selection, so the
 * selected row is marked in both.
 */
public class RowNumberTable extends JTable {

    private static final long serialVersionUID = -1904736720384513225L;

    public RowNumberTable(JTable main, TableType tableType) {
        // Without this, setModel would build columns from the model; the single column is added by
        // hand below.
        setAutoCreateColumnsFromModel(false);
        setModel(new AbstractTableModel() {
            private static final long serialVersionUID = 1L;

            @Override
            public int getRowCount() {
                return main.getRowCount();
            }

            @Override
            public int getColumnCount() {
                return 1;
            }

            @Override
            public Object getValueAt(int row, int column) {
                return row + 1;
            }
        });
        TableColumn column = new TableColumn(0, 40);
        column.setHeaderValue("#");
        addColumn(column);
        setSelectionModel(main.getSelectionModel());
        // Matching the main table's row height keeps each number level with its row.
        setRowHeight(main.getRowHeight());
        setFocusable(false);
        setPreferredScrollableViewportSize(new Dimension(40, 0));
        getAccessibleContext().setAccessibleName(tableType.getLabel() + " row numbers");
    }
}
