/*
 * Turns one MsgMceInput into the three input shapes the grouping and editing libraries take
 * (GuniRecord, MsdrgClaim, MceRecord), and merges the grouper's and editor's responses back into
 * one MsgMceOutput. All three input mappings walk the same diagnoses() and procedures() lists, so
 * a code sits at the same index in each. mapToOutput relies on that index match when it pairs
 * editor and grouper codes. Product type, date pattern and grouper version are instance state to
 * be set before mapping; the date pattern drives every age-in-days value.
 */
package com.quaranix.his.msgmce.model;

import com.google.common.base.Strings;
import com.quaranix.his.cer.foundation.model.GfcPoa;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;

import gov.garvalio.editor.mce.model.MceDiagnosisCode;
import gov.garvalio.editor.mce.model.MceProcedureCode;
import gov.garvalio.editor.mce.transfer.MceRecord;
import gov.syreto.msdrg.model.MsdrgOption;
import gov.syreto.msdrg.model.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.RuntimeOptions;
import gov.syreto.msdrg.model.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.enumeration.MsdrgHospitalStatusOptionFlag;
import gov.syreto.msdrg.model.enumeration.MsdrgSex;
import gov.syreto.msdrg.model.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.transfer.MsdrgInput;
import gov.syreto.msdrg.model.transfer.MsdrgInputDxCode;
import gov.syreto.msdrg.model.transfer.MsdrgInputPrCode;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.IntFunction;

import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;

/**
 * Maps records for the grouper version set last. Codes are trimmed and upper-cased; the principal
 * diagnosis always takes the first place, blank secondary diagnoses and procedures are left out.
 * An "Apply HAC logic" value of N makes the run POA-exempt.
 */
public class DataMapperImpl implements DataMapper {

    private String productType;
    private String datePattern;
    /**
     * Stays 0 until setGrouperVersion is called; only the Guni and MCE records take it, while
     * mapToOutput stores the version string it is given.
     */
    private int grouperVersion;

    public void setGrouperVersion(int grouperVersion) {
        this.grouperVersion = grouperVersion;
    }

    @Override
    public GuniRecord mapInputToGuni(MsgMceInput input) {
        GuniRecord guniRecord = new GuniRecord();
        guniRecord.setCaseId(trim(input.getAccountNumber()));
        // Non-numeric age or sex gives 0; for example " 65 " gives 65 and "M" gives 0.
        guniRecord.setAgeInYears(number(input.getAge()));
        guniRecord.setSex(number(input.getSex()));
        guniRecord.setDischargeStatus(number(input.getDischargeStatus()));
        guniRecord.setAgeDaysAdmit(ageInDays(input, input.getAdmitDate()));
        guniRecord.setAgeDaysDischarge(ageInDays(input, input.getDischargeDate()));
        guniRecord.setIcdVersion(10);
        guniRecord.setGrouperFamily(productType);
        guniRecord.setGrouperVersion(grouperVersion);
        // The options flag is E when Apply HAC logic trims to N in any case, otherwise N;
        // getRuntimeOptionsFromInput makes the same choice for the Msdrg run.
        guniRecord.setOptionsFlags(isPoaExempt(input) ? "E" : "N");
        guniRecord.setAdmitDiagnosis(code(input.getAdmitDiagnosis() == null ? null : input.getAdmitDiagnosis().getCodeValue()));
        // Codes and POA flags are added in step, so index i of both lists is the same diagnosis,
        // and index 0 is the principal, blank when absent.
        for (DiagnosisCode diagnosis : diagnoses(input)) {
            guniRecord.getPdxAndSdxCodes().add(code(diagnosis.getCodeValue()));
            GfcPoa poa = poa(diagnosis);
            // A BLANK POA becomes a space; any other value is sent as the first letter of its enum
            // name.
            guniRecord.getPoaFlags().add(poa == GfcPoa.BLANK ? ' ' : poa.name().charAt(0));
        }
        for (ProcedureCode procedure : procedures(input)) {
            guniRecord.getProcedures().add(code(procedure.getCodeValue()));
        }
        return guniRecord;
    }

    @Override
    public MsdrgClaim mapInputToMsdrgClaim(MsgMceInput input) {
        List<MsdrgInputDxCode> diagnoses = new ArrayList<>();
        for (DiagnosisCode diagnosis : diagnoses(input)) {
            diagnoses.add(new MsdrgInputDxCode(code(diagnosis.getCodeValue()), poa(diagnosis)));
        }
        // diagnoses() always returns at least the principal, so remove(0) always has an element;
        // the list left holds only the secondaries.
        MsdrgInputDxCode principal = diagnoses.remove(0);
        List<MsdrgInputPrCode> procedures = new ArrayList<>();
        for (ProcedureCode procedure : procedures(input)) {
            procedures.add(new MsdrgInputPrCode(code(procedure.getCodeValue())));
        }
        // Sex code 1 maps to MALE, 2 to FEMALE, and anything else, blank included, to UNKNOWN.
        String sex = trim(input.getSex());
        // An empty principal code, as made for a missing principal, is passed as null rather than
        // as a blank code.
        return new MsdrgClaim(MsdrgInput.builder()
                .withAgeInYears(number(input.getAge()))
                .withAgeDaysAdmit(ageInDays(input, input.getAdmitDate()))
                .withAgeDaysDischarge(ageInDays(input, input.getDischargeDate()))
                .withSex(sex.equals("1") ? MsdrgSex.MALE : sex.equals("2") ? MsdrgSex.FEMALE : MsdrgSex.UNKNOWN)
                .withDischargeStatus(MsdrgDischargeStatus.getEnumFromInt(number(input.getDischargeStatus())))
                .withPrincipalDiagnosisCode(principal.getValue().isEmpty() ? null : principal)
                .withSecondaryDiagnosisCodes(diagnoses)
                .withProcedureCodes(procedures)
                .build());
    }

    @Override
    public MceRecord mapInputToMce(MsgMceInput input) {
        // A missing admit diagnosis becomes an empty code, not null; the record carries the
        // version set by setGrouperVersion.
        MceRecord mceRecord = new MceRecord(grouperVersion, new MceDiagnosisCode(
                code(input.getAdmitDiagnosis() == null ? null : input.getAdmitDiagnosis().getCodeValue())));
        for (DiagnosisCode diagnosis : diagnoses(input)) {
            mceRecord.getDiagnoses().add(new MceDiagnosisCode(code(diagnosis.getCodeValue())));
        }
        for (ProcedureCode procedure : procedures(input)) {
            mceRecord.getProcedures().add(new MceProcedureCode(code(procedure.getCodeValue())));
        }
        return mceRecord;
    }

    /**
     * The codes come from the editor's response, each given the grouper's flags of the same place
     * when the record was grouped, and its edits as return flags.
     */
    @Override
    public MsgMceOutput mapToOutput(GuniComponentResponseData guniResponse, MceComponentResponseData mceResponse, String grouperVersion) {
        MsgMceOutput output = new MsgMceOutput();
        output.grouperVersion = grouperVersion;
        output.grouping = guniResponse;
        output.editType = mceResponse.getEditFlag();
        output.admitDiagnosis = mceResponse.getAdmitDiagnosis();
        output.admitDiagnosis.setEdits(returnFlags(output.admitDiagnosis.getReturnFlags(), this::mapMceDxFlagPosToMsgMceReturnFlag));
        // Editor and grouper codes are paired by index; where the grouper has fewer, a new empty
        // DiagnosisCode takes the editor's code and edits, otherwise the grouper's entry at that
        // index has its code value and edits overwritten.
        List<DiagnosisCode> grouped = guniResponse.getOutputDiagnoses();
        for (int i = 0; i < mceResponse.getOutputDiagnoses().size(); i++) {
            DiagnosisCode edited = mceResponse.getOutputDiagnoses().get(i);
            DiagnosisCode diagnosis = i < grouped.size() ? grouped.get(i) : new DiagnosisCode();
            diagnosis.setCodeValue(edited.getCodeValue());
            diagnosis.setEdits(returnFlags(edited.getReturnFlags(), this::mapMceDxFlagPosToMsgMceReturnFlag));
            output.diagnoses.add(diagnosis);
        }
        List<ProcedureCode> groupedProcedures = guniResponse.getOutputProcedures();
        for (int i = 0; i < mceResponse.getOutputProcedures().size(); i++) {
            ProcedureCode edited = mceResponse.getOutputProcedures().get(i);
            ProcedureCode procedure = i < groupedProcedures.size() ? groupedProcedures.get(i) : new ProcedureCode();
            procedure.setCodeValue(edited.getCodeValue());
            // Procedures use the procedure edit names, so a flag at position 1 reads Invalid
            // procedure code.
            procedure.setEdits(returnFlags(edited.getReturnFlags(), this::mapMceSgFlagPosToMsgMceReturnFlag));
            output.procedures.add(procedure);
        }
        return output;
    }

    /**
     * Position 1 of the editor's diagnosis edits is the invalid-code edit.
     */
    @Override
    public String mapMceDxFlagPosToMsgMceReturnFlag(int posNum) {
        return posNum == 1 ? "Invalid diagnosis code" : "Diagnosis edit " + posNum;
    }

    /**
     * For example, edits "0100" give Procedure edit 2.
     */
    @Override
    public String mapMceSgFlagPosToMsgMceReturnFlag(int posNum) {
        return posNum == 1 ? "Invalid procedure code" : "Procedure edit " + posNum;
    }

    @Override
    public MsdrgRuntimeOption getRuntimeOptionsFromInput(MsgMceInput input) {
        RuntimeOptions runtimeOptions = new RuntimeOptions();
        // This is the same exemption rule as the Guni options flag, so both groupers see the same
        // POA setting.
        runtimeOptions.setPoaReportingExempt(isPoaExempt(input)
                ? MsdrgHospitalStatusOptionFlag.EXEMPT : MsdrgHospitalStatusOptionFlag.NON_EXEMPT);
        MsdrgRuntimeOption msdrgRuntimeOption = new MsdrgRuntimeOption();
        msdrgRuntimeOption.put(MsdrgOption.RUNTIME_OPTION_FLAGS, runtimeOptions);
        return msdrgRuntimeOption;
    }

    @Override
    public void setProductType(String productType) {
        this.productType = productType;
    }

    @Override
    public String getProductType() {
        return productType;
    }

    @Override
    public void setDatePattern(String datePattern) {
        this.datePattern = datePattern;
    }

    @Override
    public String getDatePattern() {
        return datePattern;
    }

    /**
     * The principal diagnosis (blank when there is none), then the secondary diagnoses that have a
     * code: the diagnoses that are mapped, in their order.
     */
    public static List<DiagnosisCode> diagnoses(MsgMceInput input) {
        List<DiagnosisCode> diagnoses = new ArrayList<>();
        diagnoses.add(input.getPrincipalDiagnosis() == null ? new DiagnosisCode("") : input.getPrincipalDiagnosis());
        if (input.getSecondaryDiagnoses() != null) {
            // Secondaries are kept only when their code, trimmed and upper-cased, is not empty; a
            // null list adds none.
            input.getSecondaryDiagnoses().stream().filter(code -> !code(code.getCodeValue()).isEmpty()).forEach(diagnoses::add);
        }
        return diagnoses;
    }

    /**
     * Principal procedure first, then the secondaries; unlike the principal diagnosis, a blank
     * principal procedure is removed too, so it keeps no fixed index.
     */
    private static List<ProcedureCode> procedures(MsgMceInput input) {
        List<ProcedureCode> procedures = new ArrayList<>();
        if (input.getPrincipalProcedure() != null) {
            procedures.add(input.getPrincipalProcedure());
        }
        if (input.getSecondaryProcedures() != null) {
            procedures.addAll(input.getSecondaryProcedures());
        }
        procedures.removeIf(code -> code(code.getCodeValue()).isEmpty());
        return procedures;
    }

    /**
     * Reads edits as a string of flags, where a '1' at character pos-1 sets the flag at position
     * pos; a null or empty string gives "". For example, "1010" with the diagnosis names gives
     * "Invalid diagnosis code, Diagnosis edit 3".
     */
    private static String returnFlags(String edits, IntFunction<String> flagAtPosition) {
        StringJoiner flags = new StringJoiner(", ");
        for (int pos = 1; pos <= Strings.nullToEmpty(edits).length(); pos++) {
            if (edits.charAt(pos - 1) == '1') {
                flags.add(flagAtPosition.apply(pos));
            }
        }
        return flags.toString();
    }

    /**
     * Matches the trimmed POA character against the GfcPoa names, ignoring case; null, blank or
     * unmatched values give BLANK.
     */
    private static GfcPoa poa(DiagnosisCode diagnosis) {
        String poa = diagnosis.getPresentOnAdmission() == null ? "" : diagnosis.getPresentOnAdmission().toString().trim();
        for (GfcPoa value : GfcPoa.values()) {
            if (value.name().equalsIgnoreCase(poa)) {
                return value;
            }
        }
        return GfcPoa.BLANK;
    }

    private static boolean isPoaExempt(MsgMceInput input) {
        return trim(input.getApplyHacLogic()).equalsIgnoreCase("N");
    }

    /**
     * Days from the birth date to the given date, 0 when either doesn't read with the date pattern.
     */
    private int ageInDays(MsgMceInput input, String date) {
        // With MM/dd/yyyy, birth 01/01/2020 and date 01/11/2020 give 10; a date before the birth
        // date gives a negative count.
        try {
            return Days.daysBetween(DateTimeFormat.forPattern(datePattern).parseLocalDate(trim(input.getBirthDate())),
                    DateTimeFormat.forPattern(datePattern).parseLocalDate(trim(date))).getDays();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Null, blank and non-numeric text all give 0, so a result of 0 cannot be told apart from a
     * real zero.
     */
    private static int number(String value) {
        try {
            return Integer.parseInt(trim(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Every code compared or sent goes through here: null becomes "", then it is trimmed and
     * upper-cased, so " a01.1 " gives "A01.1".
     */
    private static String code(String value) {
        return trim(value).toUpperCase();
    }

    private static String trim(String value) {
        return Strings.nullToEmpty(value).trim();
    }
}
