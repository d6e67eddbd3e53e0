package com.quaranix.his.msgmce.model.response;

import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;

/**
 * Bundles input, output and both component results with row bookkeeping; every field starts at its
 * Java default (null, 0 or false).
 */
public class ComponentProcessingResponseData extends ResponseData {
    /**
     * The {@link GuniComponentResponseData} from the GUNI Grouper
     */
    public GuniComponentResponseData guniComponentResponseData;
    /**
     * The {@link MceComponentResponseData} from the MCE Processor
     */
    public MceComponentResponseData mceComponentResponseData;
    public MsgMceInput input;
    public MsgMceOutput output;
    public int originatingRow;
    public int recordNumber;
    public boolean updateAll;
    public boolean partialCode;
    public boolean beingDeleted;
}
