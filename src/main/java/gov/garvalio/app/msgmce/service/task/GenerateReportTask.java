/*
 * Builds one record's report as a single string. A header is followed by label and value lines for
 * the patient and stay, then the grouping, cost weight and edit type. Then come the admit
 * diagnosis, diagnoses and procedures, each code on one line with its description and an indented
 * line of flags and edits below it. DRG, MDC and base DRG descriptions are read from the grouping
 * as given. Each code's description is looked up one at a time, without a grouper version.
 */
package gov.garvalio.app.msgmce.service.task;

import com.google.common.base.Strings;
import com.quaranix.his.msgmce.model.DataMapperImpl;
import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.ProcedureCode;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.request.GenerateReportRequestData;
import com.quaranix.his.msgmce.model.response.GenerateReportResponseData;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.component.DescriptionsService;
import com.quaranix.his.msgmce.service.component.DescriptionsService.DescriptionType;

import java.util.List;

/**
 * Writes the text report of one processed record: the patient and stay, the initial and final
 * grouping with descriptions, the cost weight and HAC flags, then each code with its description,
 * grouper flags and edits.
 */
public class GenerateReportTask extends Task {

	/**
	 * Indexed by severity number, so label turns 2 into "2 MCC". An out-of-range number such as 5
	 * prints as "5 " with no name.
	 */
	private static final String[] SEVERITIES = {"No CC/MCC", "CC", "MCC"};
	/**
	 * Indexed the same way by the medical or surgical type number, so 1 prints as "1 Medical".
	 */
	private static final String[] MED_SURG_TYPES = {"None", "Medical", "Surgical"};
	private static final DescriptionsService descriptionsService = new DescriptionsService();

	private GenerateReportRequestData requestData;

	public GenerateReportTask(GenerateReportRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		MsgMceInput input = requestData.input;
		MsgMceOutput output = requestData.output;
		GuniComponentResponseData grouping = output.grouping;
		StringBuilder report = new StringBuilder("GROUPER AND CODE EDITOR REPORT\n\n");
		field(report, "Record number", input.getRecordNumber());
		field(report, "Patient name", input.getPatientName());
		field(report, "Medical record number", input.getMedicalRecordNumber());
		field(report, "Account number", input.getAccountNumber());
		field(report, "Birth date", input.getBirthDate());
		field(report, "Age", input.getAge());
		field(report, "Sex", input.getSex());
		field(report, "Admit date", input.getAdmitDate());
		field(report, "Discharge date", input.getDischargeDate());
		field(report, "Length of stay", input.getLengthOfStay());
		// The status code and its description are joined by one space; a null description adds
		// nothing after the space.
		field(report, "Discharge status", trim(input.getDischargeStatus()) + " " + Strings.nullToEmpty(input.getDischargeStatusDescription()));
		field(report, "Primary payer", input.getPrimaryPayer());
		field(report, "Optional information", input.getOptionalInformation());
		field(report, "Apply HAC logic", input.getApplyHacLogic());
		report.append('\n');
		field(report, "Grouper version", output.grouperVersion);
		// Shows the final return code with the initial one in parentheses.
		field(report, "Return code", grouping.grc + " (initial " + grouping.inGrc + ")");
		field(report, "Initial MDC", grouping.inMdc + " " + grouping.inMdcDescription);
		field(report, "Initial DRG", grouping.inDrg + " " + grouping.inDrgDescription);
		field(report, "Initial base DRG", grouping.inBaseDrg + " " + grouping.inBaseDrgDescription);
		field(report, "Initial severity", label(SEVERITIES, grouping.inSeverity));
		field(report, "Initial type", label(MED_SURG_TYPES, grouping.inMedSurg));
		field(report, "Final MDC", grouping.fiMdc + " " + grouping.fiMdcDescription);
		field(report, "Final DRG", grouping.fiDrg + " " + grouping.fiDrgDescription);
		field(report, "Final base DRG", grouping.fiBaseDrg + " " + grouping.fiBaseDrgDescription);
		field(report, "Final severity", label(SEVERITIES, grouping.fiSeverity));
		field(report, "Final type", label(MED_SURG_TYPES, grouping.fiMedSurg));
		// A null or empty cost weight prints as "none".
		field(report, "Cost weight", orNone(output.costWeight));
		field(report, "HAC flags", grouping.grouperFlags);
		field(report, "Edit type", output.editType);

		report.append("\nAdmit diagnosis\n");
		// A blank admit diagnosis leaves only the section heading.
		if (!trim(output.admitDiagnosis.getCodeValue()).isEmpty()) {
			code(report, output.admitDiagnosis.getCodeValue(), ' ', DescriptionType.DIAGNOSIS);
			// Twelve spaces line up under the description column: two of indent, eight for the
			// code, one for the POA character and one space.
			report.append(String.format("%12sedits %s%n", "", orNone(output.admitDiagnosis.getEdits())));
		}
		report.append("\nDiagnoses (code, POA, description)\n");
		// POA values come from the input's diagnoses, matched by index to the output's list. The
		// input list needs at least as many entries, or get throws. A null POA prints as a space.
		List<DiagnosisCode> coded = DataMapperImpl.diagnoses(input);
		for (int i = 0; i < output.diagnoses.size(); i++) {
			Character poa = coded.get(i).getPresentOnAdmission();
			diagnosis(report, output.diagnoses.get(i), poa == null ? ' ' : poa);
		}
		report.append("\nProcedures (code, description)\n");
		// Procedures are printed without a blank check, so every entry gets a line.
		for (ProcedureCode procedure : output.procedures) {
			code(report, procedure.getCodeValue(), ' ', DescriptionType.PROCEDURE);
			report.append(String.format("%12sflags %s  edits %s%n", "", trim(procedure.getReturnFlags()), orNone(procedure.getEdits())));
		}

		GenerateReportResponseData responseData = new GenerateReportResponseData();
		responseData.report = report.toString();
		return responseData;
	}

	@Override
	protected void processPostService(ResponseData response) {

	}

	/**
	 * Blank diagnosis codes are skipped entirely, leaving no line for them.
	 */
	private static void diagnosis(StringBuilder report, DiagnosisCode diagnosis, char poa) {
		if (!trim(diagnosis.getCodeValue()).isEmpty()) {
			code(report, diagnosis.getCodeValue(), poa, DescriptionType.DIAGNOSIS);
			report.append(String.format("%12sflags %s  HAC %s (%d)  edits %s%n", "", trim(diagnosis.getReturnFlags()),
					trim(diagnosis.getHacFlags()), diagnosis.getHacCount(), orNone(diagnosis.getEdits())));
		}
	}

	/**
	 * For example, "I10" with POA 'Y' prints as two spaces, "I10" padded to eight, then "Y", a
	 * space and the description.
	 */
	private static void code(StringBuilder report, String code, char poa, DescriptionType type) {
		String description = descriptionsService.getDescriptions(new DescriptionsRequestData(code, type, null)).descriptions.get(code);
		report.append(String.format("  %-8s%c %s%n", code, poa, description));
	}

	/**
	 * The label plus a colon is left-aligned in 24 columns. The value is trimmed, and null prints
	 * as nothing.
	 */
	private static void field(StringBuilder report, String label, Object value) {
		report.append(String.format("%-24s%s%n", label + ":", value == null ? "" : value.toString().trim()));
	}

	/**
	 * The number is always printed; the name follows only when the index falls within the array.
	 */
	private static String label(String[] labels, int value) {
		return value + " " + (value >= 0 && value < labels.length ? labels[value] : "");
	}

	private static String orNone(String value) {
		return Strings.isNullOrEmpty(value) ? "none" : value;
	}

	/**
	 * Null-safe, so callers can call isEmpty on the result directly.
	 */
	private static String trim(String value) {
		return Strings.nullToEmpty(value).trim();
	}
}
