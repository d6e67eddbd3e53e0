/*
 * Declares the conversions around one MsgMceInput: into a GuniRecord, an MsdrgClaim, an MceRecord
 * and an MsdrgRuntimeOption, and from a Guni response plus an MCE response back into an
 * MsgMceOutput. Implementations also keep a product type and a date pattern through paired setters
 * and getters.
 */
package com.quaranix.his.msgmce.model;

import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;

import gov.syreto.msdrg.model.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.transfer.MsdrgClaim;
import gov.garvalio.editor.mce.transfer.MceRecord;

public interface DataMapper {

    GuniRecord mapInputToGuni(MsgMceInput input);

    MsdrgClaim mapInputToMsdrgClaim(MsgMceInput input);

    MceRecord mapInputToMce(MsgMceInput input);

    /**
     * Takes both component responses and the grouper version together, so the output is assembled
     * only after both components have returned.
     */
    MsgMceOutput mapToOutput(GuniComponentResponseData guniResponse, MceComponentResponseData mceResponse, String grouperVersion);

    /**
     * The Dx and Sg variants each take an int flag position and return the matching return-flag
     * string.
     */
    String mapMceDxFlagPosToMsgMceReturnFlag(int posNum);

    String mapMceSgFlagPosToMsgMceReturnFlag(int posNum);

    MsdrgRuntimeOption getRuntimeOptionsFromInput(MsgMceInput input);

    void setProductType(String productType);

    String getProductType();

    void setDatePattern(String datePattern);

    String getDatePattern();

}
