/*
 * Maps string keys to descriptions; the LinkedHashMap keeps entries in insertion order.
 */
package com.quaranix.his.msgmce.model.response;

import java.util.LinkedHashMap;
import java.util.Map;

public class DescriptionsResponseData extends ResponseData {
    public Map<String, String> descriptions = new LinkedHashMap<>();
}
