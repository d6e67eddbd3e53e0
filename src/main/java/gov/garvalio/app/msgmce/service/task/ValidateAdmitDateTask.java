package gov.garvalio.app.msgmce.service.task;

import com.quaranix.his.msgmce.model.ParsedDates;
import com.quaranix.his.msgmce.model.request.ValidateAdmitDateRequestData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateAdmitDateResponseData;

/**
 * Checks the admit date against the birth date, the discharge date and the earliest admit date
 * allowed. The length of stay is not calculated from an admit date that is missing, after the
 * discharge date or before the earliest date.
 */
public class ValidateAdmitDateTask extends Task {

	private ValidateAdmitDateRequestData requestData;

	public ValidateAdmitDateTask(ValidateAdmitDateRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		ValidateAdmitDateResponseData responseData = new ValidateAdmitDateResponseData();
		ParsedDates dates = requestData.parsedDates;
		if (dates.admitDate == null) {
			responseData.calculateLos = false;
			return responseData;
		}
		responseData.isAdmitDateBeforeBirth = dates.birthDate != null && dates.admitDate.isBefore(dates.birthDate);
		responseData.isAdmitDateAfterDischarge = dates.dischargeDate != null && dates.admitDate.isAfter(dates.dischargeDate);
		responseData.isAdmitDateAfterMinDate = !dates.admitDate.isBefore(requestData.minAllowedDate);
		responseData.calculateLos = !responseData.isAdmitDateAfterDischarge && responseData.isAdmitDateAfterMinDate;
		return responseData;
	}

	@Override
	protected void processPostService(ResponseData response) {

	}
}
