package com.quaranix.his.msgmce.view.codetables;

import javax.swing.table.DefaultTableModel;

/**
 * Model of a code table with a fixed number of rows. Only the Code column, and in the diagnosis
 * table the POA column beside it, can be edited.
 */
public class CodeTableModel extends DefaultTableModel {

    private static final long serialVersionUID = 4432079871290653711L;

    private final boolean hasPoaColumn;

    public CodeTableModel(int rowCount, int columnCount, boolean hasPoaColumn) {
        super(rowCount, columnCount);
        this.hasPoaColumn = hasPoaColumn;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0 || (hasPoaColumn && column == 1);
    }
}
