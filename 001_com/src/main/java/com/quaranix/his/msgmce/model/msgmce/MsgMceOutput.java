package com.quaranix.his.msgmce.model.msgmce;

/**
 * The grouped and edited output of one record.
 */
public class MsgMceOutput {
}
