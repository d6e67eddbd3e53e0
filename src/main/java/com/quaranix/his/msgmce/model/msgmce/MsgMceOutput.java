package com.quaranix.his.msgmce.model.msgmce;

import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.ProcedureCode;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * The grouped and edited output of one record: the grouper's result, and each code with its
 * grouper flags and edits, in the order of the input's codes (admit diagnosis apart, then the
 * principal and secondary diagnoses, then the procedures).
 */
public class MsgMceOutput {
    public String grouperVersion;
    public GuniComponentResponseData grouping;
    public String editType;
    public String costWeight;
    public DiagnosisCode admitDiagnosis;
    public List<DiagnosisCode> diagnoses = new ArrayList<>();
    public List<ProcedureCode> procedures = new ArrayList<>();
}
