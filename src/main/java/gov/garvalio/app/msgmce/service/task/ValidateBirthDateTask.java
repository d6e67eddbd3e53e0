package gov.garvalio.app.msgmce.service.task;

import com.quaranix.his.msgmce.model.request.ValidateBirthDateRequestData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateBirthDateResponseData;

/**
 * Checks a typed birth date: it is invalid when it does not read as a date or falls before the
 * earliest birth date allowed. A blank birth date is not checked.
 */
public class ValidateBirthDateTask extends Task {

	private ValidateBirthDateRequestData requestData;

	public ValidateBirthDateTask(ValidateBirthDateRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		ValidateBirthDateResponseData responseData = new ValidateBirthDateResponseData();
		if (requestData.birthdateInput != null && !requestData.birthdateInput.trim().isEmpty()) {
			responseData.isBirthdateInvalid = requestData.parsedDates.birthDate == null
					|| requestData.parsedDates.birthDate.isBefore(requestData.minBirthdate);
		}
		return responseData;
	}

	@Override
	protected void processPostService(ResponseData response) {

	}
}
