/*
 * Carries a generated report as two strings, report and report508.
 */
package com.quaranix.his.msgmce.model.response;

public class GenerateReportResponseData extends ResponseData {
    public String report;
    public String report508;
}
