/*
 * A bean with private fields and accessors that holds a code string and the row it came from.
 */
package com.quaranix.his.msgmce.model.request;

public class PlaceholderDxTableRequestData {
    private String code;
    private int originatingRow;

    public PlaceholderDxTableRequestData(String code, int originatingRow) {
        this.code = code;
        this.originatingRow = originatingRow;
    }

    /**
     * Leaves code null and originatingRow at 0 until the setters are called.
     */
    public PlaceholderDxTableRequestData(){

    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getOriginatingRow() {
        return originatingRow;
    }

    public void setOriginatingRow(int originatingRow) {
        this.originatingRow = originatingRow;
    }
}
