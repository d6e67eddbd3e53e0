/*
 * Collects grouper output for one case: grouperVersion and grouperFlags, the source GuniRecord,
 * the paired in- and fi-prefixed MDC, base DRG, severity, DRG and MedSurg values with their
 * descriptions, and the returned diagnosis and procedure codes. Callers append codes one at a time
 * through the two add methods, each of which builds a fresh code object and appends it, so list
 * order follows call order. The getters hand back those same lists, and toString renders the
 * fields, except grouperFlags, into one string.
 */
package com.quaranix.his.msgmce.model.response;

import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.GuniRecord;
import com.quaranix.his.msgmce.model.ProcedureCode;

import java.util.ArrayList;

public class GuniComponentResponseData extends ResponseData {
    public int grouperVersion;
    public String grouperFlags;
    public GuniRecord guniRecord;
    public int grc;
    public int fiMdc;
    public int fiBaseDrg;
    public int fiSeverity;
    public int fiDrg;
    public int fiMedSurg;
    public int inGrc;
    public int inMdc;
    public int inBaseDrg;
    public int inSeverity;
    public int inDrg;
    public int inMedSurg;
    /**
     * Filled only through addDxCodeAndFlags and assigned only here, so getOutputDiagnoses returns
     * an empty list rather than null before any code is added.
     */
    private ArrayList<DiagnosisCode> outputDxCodes = new ArrayList<DiagnosisCode>();
    private ArrayList<ProcedureCode> outputSgCodes = new ArrayList<ProcedureCode>();
    public String inDrgDescription;
    public String fiDrgDescription;
    public String inMdcDescription;
    public String fiMdcDescription;
    public String inBaseDrgDescription;
    public String fiBaseDrgDescription;

    /**
     * Builds a new DiagnosisCode on each call and appends it, so adding the same code twice yields
     * two entries; hacCount is stored exactly as given.
     */
    public void addDxCodeAndFlags(final String code,
                                  final String flags,
                                  final String hacFlags,
                                  final int hacCount) {
        final DiagnosisCode diagnosis = new DiagnosisCode();

        diagnosis.setCodeValue(code);
        diagnosis.setReturnFlags(flags);
        diagnosis.setHacFlags(hacFlags);
        diagnosis.setHacCount(hacCount);

        outputDxCodes.add(diagnosis);
    }

    /**
     * Works like addDxCodeAndFlags but builds a ProcedureCode and takes no count argument.
     */
    public void addSgCodeAndFlags(final String code,
                                  final String flags,
                                  final String hacFlags) {
        final ProcedureCode procedure = new ProcedureCode();

        procedure.setCodeValue(code);
        procedure.setReturnFlags(flags);
        procedure.setHacFlags(hacFlags);

        outputSgCodes.add(procedure);
    }

    /**
     * Returns the internal list itself, not a copy, so changes a caller makes show up in this
     * object and in toString.
     */
    public ArrayList<DiagnosisCode> getOutputDiagnoses() {
        return outputDxCodes;
    }

    public ArrayList<ProcedureCode> getOutputProcedures() {
        return outputSgCodes;
    }

    @Override
    public String toString() {
        // A null guniRecord yields empty strings here instead of a NullPointerException from
        // getCaseId or toString.
        final String caseIdentifier = guniRecord == null ? "" : guniRecord.getCaseId();
        final String guniRecordString = guniRecord == null ? "" : guniRecord.toString();

        // Description fields are quoted and print as null when unset, while the int fields print 0
        // when unset.
        return "GuniComponentResponseData{" +
                "case id=" + caseIdentifier +
                ", grouperVersion=" + grouperVersion +
                ", outputDxCodes=" + outputDxCodes +
                ", guniRecord=" + guniRecordString +
                ", grc=" + grc +
                ", fiMdc=" + fiMdc +
                ", fiBaseDrg=" + fiBaseDrg +
                ", fiSeverity=" + fiSeverity +
                ", fiDrg=" + fiDrg +
                ", fiMedSurg=" + fiMedSurg +
                ", inGrc=" + inGrc +
                ", inMdc=" + inMdc +
                ", inBaseDrg=" + inBaseDrg +
                ", inSeverity=" + inSeverity +
                ", inDrg=" + inDrg +
                ", inMedSurg=" + inMedSurg +
                ", outputSgCodes=" + outputSgCodes +
                ", inDrgDescription='" + inDrgDescription + '\'' +
                ", fiDrgDescription='" + fiDrgDescription + '\'' +
                ", inMdcDescription='" + inMdcDescription + '\'' +
                ", fiMdcDescription='" + fiMdcDescription + '\'' +
                ", inBaseDrgDescription='" + inBaseDrgDescription + '\'' +
                ", fiBaseDrgDescription='" + fiBaseDrgDescription + '\'' +
                '}';
    }
}
