package com.quaranix.his.msgmce.view.codetables;

import javax.swing.AbstractAction;

/**
 * The action a code table runs when a code changes: fired by the table's CodeTableTextField while
 * the code is typed, with the keyed string, and by its TableCellListener when editing stops.
 */
public abstract class CodeTableProcessingAction extends AbstractAction {

    private static final long serialVersionUID = -3520468826532384104L;

    private String keyedString;
    private boolean actionFromCodeTable;
    private boolean partialCode;
    private boolean updateAll;

    public String getKeyedString() {
        return keyedString;
    }

    public void setKeyedString(String keyedString) {
        this.keyedString = keyedString;
    }

    public boolean isActionFromCodeTable() {
        return actionFromCodeTable;
    }

    public void setActionFromCodeTable(boolean actionFromCodeTable) {
        this.actionFromCodeTable = actionFromCodeTable;
    }

    public void setPartialCode(boolean partialCode) {
        this.partialCode = partialCode;
    }

    public void setUpdateAll(boolean updateAll) {
        this.updateAll = updateAll;
    }
}
