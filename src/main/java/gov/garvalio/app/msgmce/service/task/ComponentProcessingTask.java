/*
 * Runs one record through the components of the grouper version in effect on its discharge date.
 * LoadDischargeStatusValuesTask supplies that version, and it is set on the data mapper the caller
 * passes in. Grouping runs only when isOutputReport is set, but the code editor runs every time,
 * and both results are mapped into one output. A failing step ends processing at once, returning a
 * failure that carries that step's error message. Afterwards processPostService adds DRG, MDC and
 * base DRG descriptions, but only to a successful report request.
 */
package gov.garvalio.app.msgmce.service.task;

import com.google.common.base.Strings;
import com.quaranix.his.msgmce.model.DataMapperImpl;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.request.ComponentProcessingRequestData;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.request.GuniComponentRequestData;
import com.quaranix.his.msgmce.model.request.MceComponentRequestData;
import com.quaranix.his.msgmce.model.response.ComponentProcessingResponseData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.component.DescriptionsService;
import com.quaranix.his.msgmce.service.component.DescriptionsService.DescriptionType;

import gov.garvalio.app.msgmce.presenter.MsgMcePresenter;

import java.util.List;
import java.util.Map;

/**
 * Processes one record under the grouper version in effect on its discharge date (as the discharge
 * status list maps it). For a report the record is grouped, version 390 through its grouper
 * component and later versions through the legacy grouper, and the DRG, MDC and base DRG get their
 * descriptions; every record goes through the code editor.
 */
public class ComponentProcessingTask extends Task {

	/**
	 * One static instance, shared by every task, for the DRG, MDC and base DRG description
	 * lookups.
	 */
	private static final DescriptionsService descriptionsService = new DescriptionsService();

	private ComponentProcessingRequestData requestData;
	/**
	 * Shared with the caller and changed here by setGrouperVersion, so it holds the version of the
	 * record processed last.
	 */
	private DataMapperImpl dataMapper;

	public ComponentProcessingTask(ComponentProcessingRequestData requestData, DataMapperImpl dataMapper) {
		this.requestData = requestData;
		this.dataMapper = dataMapper;
	}

	@Override
	protected ResponseData process() {
		MsgMceInput input = requestData.input;
		// A null discharge date becomes an empty string, and surrounding blanks are removed before
		// the lookup.
		ResponseData statuses = new LoadDischargeStatusValuesTask(
				new DischargeStatusRequestData(Strings.nullToEmpty(input.getDischargeDate()).trim())).execute();
		if (statuses.getResponseStatus() == ResponseData.ResponseStatus.FAILURE)
			return failure(statuses);
		// grouperId is the product type followed by the version, so "MSG400" minus the three
		// characters of "MSG" gives "400". The suffix must be all digits, because parseInt below
		// throws otherwise.
		String grouperVersion = ((DischargeStatusResponseData) statuses).dischargeStatuses.grouperId
				.substring(MsgMcePresenter.PRODUCT_TYPE.length());

		// This must come before any mapInputTo call below, because those map the record for the
		// version set here.
		dataMapper.setGrouperVersion(Integer.parseInt(grouperVersion));
		// Without a report this empty grouping stays in place, so the editor-only output is still
		// mapped with a grouping object.
		ResponseData grouped = new GuniComponentResponseData();
		if (requestData.isOutputReport) {
			// Only the exact string "390" takes the claim-and-runtime-options path; every other
			// version goes through mapInputToGuni.
			grouped = new GuniComponentTask(grouperVersion.equals("390")
					? new GuniComponentRequestData(dataMapper.mapInputToMsdrgClaim(input), dataMapper.getRuntimeOptionsFromInput(input))
					: new GuniComponentRequestData(dataMapper.mapInputToGuni(input))).execute();
			if (grouped.getResponseStatus() == ResponseData.ResponseStatus.FAILURE)
				return failure(grouped);
		}
		// This call is not conditional: both edit-only and report requests get the editor's
		// results.
		ResponseData edited = new MceComponentTask(new MceComponentRequestData(dataMapper.mapInputToMce(input))).execute();
		if (edited.getResponseStatus() == ResponseData.ResponseStatus.FAILURE)
			return failure(edited);

		ComponentProcessingResponseData responseData = new ComponentProcessingResponseData();
		responseData.input = input;
		responseData.recordNumber = input.getRecordNumber();
		responseData.originatingRow = requestData.originatingRow;
		// Both casts rely on the two tasks returning these response types; failures were already
		// returned above.
		responseData.guniComponentResponseData = (GuniComponentResponseData) grouped;
		responseData.mceComponentResponseData = (MceComponentResponseData) edited;
		responseData.output = dataMapper.mapToOutput(responseData.guniComponentResponseData,
				responseData.mceComponentResponseData, grouperVersion);
		return responseData;
	}

	/**
	 * Describes the initial and final DRG, MDC and base DRG of a grouped record.
	 */
	@Override
	protected void processPostService(ResponseData response) {
		// Edit-only requests have an empty grouping, and failed ones have no output, so neither
		// gets descriptions.
		if (!requestData.isOutputReport || response.getResponseStatus() == ResponseData.ResponseStatus.FAILURE)
			return;
		ComponentProcessingResponseData processed = (ComponentProcessingResponseData) response;
		GuniComponentResponseData grouping = processed.guniComponentResponseData;
		// Each call asks for the initial and the final value together. The map is keyed by
		// String.valueOf of the int, so DRG 5 is looked up as "5", not "005".
		Map<String, String> drgs = describe(DescriptionType.DRG, grouping.inDrg, grouping.fiDrg, processed.output.grouperVersion);
		Map<String, String> mdcs = describe(DescriptionType.MDC, grouping.inMdc, grouping.fiMdc, processed.output.grouperVersion);
		Map<String, String> baseDrgs = describe(DescriptionType.BASE_DRG, grouping.inBaseDrg, grouping.fiBaseDrg, processed.output.grouperVersion);
		grouping.inDrgDescription = drgs.get(String.valueOf(grouping.inDrg));
		grouping.fiDrgDescription = drgs.get(String.valueOf(grouping.fiDrg));
		grouping.inMdcDescription = mdcs.get(String.valueOf(grouping.inMdc));
		grouping.fiMdcDescription = mdcs.get(String.valueOf(grouping.fiMdc));
		grouping.inBaseDrgDescription = baseDrgs.get(String.valueOf(grouping.inBaseDrg));
		grouping.fiBaseDrgDescription = baseDrgs.get(String.valueOf(grouping.fiBaseDrg));
	}

	/**
	 * Unlike diagnosis and procedure lookups, these descriptions are requested for the record's
	 * grouper version.
	 */
	private static Map<String, String> describe(DescriptionType type, int initial, int fin, String grouperVersion) {
		return descriptionsService.getDescriptions(new DescriptionsRequestData(
				List.of(String.valueOf(initial), String.valueOf(fin)), type, grouperVersion)).descriptions;
	}

	/**
	 * Only the message is carried over; the rest of the response stays empty.
	 */
	private static ComponentProcessingResponseData failure(ResponseData cause) {
		ComponentProcessingResponseData responseData = new ComponentProcessingResponseData();
		responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
		responseData.errorMessage = cause.errorMessage;
		return responseData;
	}
}
