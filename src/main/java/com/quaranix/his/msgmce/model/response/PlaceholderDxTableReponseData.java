/*
 * Holds a description, an edits string and an originating row index alongside a status passed to
 * ResponseData; each field has a plain getter and setter.
 */
package com.quaranix.his.msgmce.model.response;

public class PlaceholderDxTableReponseData extends ResponseData {
    private String description;
    private String edits;
    /**
     * Defaults to 0 when a constructor without it is used, which a reader cannot tell apart from a
     * real row 0.
     */
    private int originatingRow;
    
    public PlaceholderDxTableReponseData() {
        super();
    }
    
    public PlaceholderDxTableReponseData(final ResponseStatus status) {
        super(status);
    }

    /**
     * Sets all three fields at once; the shorter constructors leave description and edits null.
     */
    public PlaceholderDxTableReponseData(final ResponseStatus status,
                                         final String description, 
                                         final String edits, 
                                         final int originatingRow) {
        super(status);
        
        this.description = description;
        this.edits = edits;
        this.originatingRow = originatingRow;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEdits() {
        return edits;
    }

    public void setEdits(String edits) {
        this.edits = edits;
    }

    public int getOriginatingRow() {
        return originatingRow;
    }

    public void setOriginatingRow(int originatingRow) {
        this.originatingRow = originatingRow;
    }
}
