/*
 * Loads the statuses for the request's discharge date by running LoadDischargeStatusValuesTask
 * through its execute on this thread. It then reports whether the request's status code is a key
 * of the loaded code-description map. A failed load is passed on as a failure with the loader's
 * error message, and the validity flag is left unset. A load that returns no status table marks
 * the code invalid.
 */
package gov.garvalio.app.msgmce.service.task;

import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.request.ValidateDischargeStatusRequestData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateDischargeStatusResponseData;

/**
 * Checks a discharge status code against the statuses of the grouper version in effect on the
 * discharge date, as LoadDischargeStatusValuesTask gives them.
 */
public class ValidateDischargeStatusTask extends Task {

	private ValidateDischargeStatusRequestData requestData;

	public ValidateDischargeStatusTask(ValidateDischargeStatusRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		// execute runs the loader's process and post-service steps before returning, so the check
		// below always sees a finished load.
		ResponseData statuses = new LoadDischargeStatusValuesTask(new DischargeStatusRequestData(requestData.dischargeDate)).execute();
		ValidateDischargeStatusResponseData responseData = new ValidateDischargeStatusResponseData();
		if (statuses.getResponseStatus() == ResponseData.ResponseStatus.FAILURE) {
			responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
			responseData.errorMessage = statuses.errorMessage;
			return responseData;
		}
		// The cast relies on every non-failure response from the loader being a
		// DischargeStatusResponseData.
		DischargeStatusResponseData loaded = (DischargeStatusResponseData) statuses;
		// A null status table counts as invalid instead of throwing. The code must equal a map key
		// under containsKey, so a code differing only in padding or leading zeros does not match.
		responseData.isDischargeStatusValid = loaded.dischargeStatuses != null
				&& loaded.dischargeStatuses.getCodeDescriptionsMap().containsKey(requestData.dischargeStatus);
		return responseData;
	}

	@Override
	protected void processPostService(ResponseData response) {

	}
}
