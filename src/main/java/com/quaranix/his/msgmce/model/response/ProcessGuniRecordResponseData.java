/*
 * Keys grouper responses by Integer; the map passed in is stored as is, not copied.
 */
package com.quaranix.his.msgmce.model.response;

import java.util.Map;

public class ProcessGuniRecordResponseData extends ResponseData {
    public Map<Integer, GuniComponentResponseData> guniResponseDatas;

    public ProcessGuniRecordResponseData(final Map<Integer, GuniComponentResponseData> responseDatas) {
        guniResponseDatas = responseDatas;
    }
}
