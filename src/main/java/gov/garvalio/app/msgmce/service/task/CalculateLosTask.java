package gov.garvalio.app.msgmce.service.task;

import com.quaranix.his.msgmce.model.ParsedDates;
import com.quaranix.his.msgmce.model.request.CalculateLosRequestData;
import com.quaranix.his.msgmce.model.response.CalculateLosResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;

import org.joda.time.Days;

/**
 * Calculates the length of stay, the days from the admit date to the discharge date. While both
 * dates are there the calculated value stands and the length of stay field is disabled; a value
 * over the maximum length of stay is invalid.
 */
public class CalculateLosTask extends Task {

	private CalculateLosRequestData requestData;

	public CalculateLosTask(CalculateLosRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		CalculateLosResponseData responseData = new CalculateLosResponseData();
		ParsedDates dates = requestData.parsedDates;
		if (dates.admitDate != null && dates.dischargeDate != null) {
			responseData.calculatedLos = Days.daysBetween(dates.admitDate, dates.dischargeDate).getDays();
			responseData.isLosInvalid = responseData.calculatedLos > requestData.maxLos;
			responseData.disableLosComponent = true;
		}
		return responseData;
	}

	@Override
	protected void processPostService(ResponseData response) {

	}
}
