package gov.garvalio.app.msgmce.service.task;

import com.quaranix.his.msgmce.model.ParsedDates;
import com.quaranix.his.msgmce.model.request.CalculateAgeRequestData;
import com.quaranix.his.msgmce.model.response.CalculateAgeResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;

import org.joda.time.DateTime;
import org.joda.time.Years;

/**
 * Calculates the age in whole years on the admit date from the birth date. The age is invalid
 * below 0 or above the maximum age; both dates must read with the pattern, or the task fails.
 */
public class CalculateAgeTask extends Task {

	private CalculateAgeRequestData requestData;

	public CalculateAgeTask(CalculateAgeRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		DateTime birthDate = ParsedDates.parse(requestData.birthdateInput, requestData.datePattern);
		DateTime admitDate = ParsedDates.parse(requestData.admitdateInput, requestData.datePattern);
		if (birthDate == null || admitDate == null) {
			CalculateAgeResponseData responseData = new CalculateAgeResponseData(ResponseData.ResponseStatus.FAILURE);
			responseData.errorMessage = "The age needs a birth date and an admit date in " + requestData.datePattern + " format.";
			return responseData;
		}
		int age = Years.yearsBetween(birthDate, admitDate).getYears();
		return new CalculateAgeResponseData(ResponseData.ResponseStatus.SUCCESS, age, age < 0 || age > requestData.maxAge);
	}

	@Override
	protected void processPostService(ResponseData response) {

	}
}
