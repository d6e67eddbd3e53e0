package gov.garvalio.app.msgmce.service.task;

import com.quaranix.his.msgmce.model.ParsedDates;
import com.quaranix.his.msgmce.model.request.ValidateDischargeDateRequestData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateDischargeDateResponseData;

/**
 * Checks the discharge date: it is invalid before the birth date, and no grouper version takes a
 * date before the earliest discharge date. The length of stay is not calculated from a discharge
 * date that is missing or before the earliest date.
 */
public class ValidateDischargeDateTask extends Task {

	private ValidateDischargeDateRequestData requestData;

	public ValidateDischargeDateTask(ValidateDischargeDateRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		ValidateDischargeDateResponseData responseData = new ValidateDischargeDateResponseData();
		ParsedDates dates = requestData.parsedDates;
		if (dates.dischargeDate == null) {
			responseData.calculateLos = false;
			return responseData;
		}
		responseData.isDischargeDateInvalid = dates.birthDate != null && dates.dischargeDate.isBefore(dates.birthDate);
		responseData.isDischargeDateAfterMinDate = !dates.dischargeDate.isBefore(requestData.minAllowedDate);
		responseData.calculateLos = responseData.isDischargeDateAfterMinDate;
		return responseData;
	}

	@Override
	protected void processPostService(ResponseData response) {

	}
}
