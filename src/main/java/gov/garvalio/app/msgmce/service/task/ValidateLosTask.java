package gov.garvalio.app.msgmce.service.task;

import com.quaranix.his.msgmce.model.request.ValidateLosRequestData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateLosResponseData;

/**
 * Checks a length of stay typed by hand: it must be a whole number from 0 to the maximum length
 * of stay.
 */
public class ValidateLosTask extends Task {

	private ValidateLosRequestData requestData;

	public ValidateLosTask(ValidateLosRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		try {
			int los = Integer.parseInt(requestData.losInput.trim());
			return new ValidateLosResponseData(ResponseData.ResponseStatus.SUCCESS, los, los < 0 || los > requestData.maxLos);
		} catch (NumberFormatException e) {
			return new ValidateLosResponseData(ResponseData.ResponseStatus.SUCCESS, 0, true);
		}
	}

	@Override
	protected void processPostService(ResponseData response) {

	}
}
