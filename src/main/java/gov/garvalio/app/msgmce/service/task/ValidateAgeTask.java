package gov.garvalio.app.msgmce.service.task;

import com.quaranix.his.msgmce.model.request.ValidateAgeRequestData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateAgeResponseData;

/**
 * Checks an age typed by hand: it must be a whole number from 0 to the maximum age.
 */
public class ValidateAgeTask extends Task {

	private ValidateAgeRequestData requestData;

	public ValidateAgeTask(ValidateAgeRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		try {
			int age = Integer.parseInt(requestData.ageInput.trim());
			return new ValidateAgeResponseData(age, age < 0 || age > requestData.maxAge);
		} catch (NumberFormatException e) {
			return new ValidateAgeResponseData(0, true);
		}
	}

	@Override
	protected void processPostService(ResponseData response) {

	}
}
