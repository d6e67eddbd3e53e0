/*
 * Builds the shared editor lazily inside process and turns a failure to build it into a failure
 * response that carries the exception message. Otherwise it passes the request's record to the
 * editor's go method and returns that response unchanged. execute in Task drives process and then
 * the empty processPostService.
 */
package gov.garvalio.app.msgmce.service.task;

import com.quaranix.his.cer.foundation.exception.FoundationException;
import com.quaranix.his.msgmce.model.request.MceComponentRequestData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.component.EmceComponent;

/**
 * Runs the code editor over one record. The editor is built on first use and shared by every
 * instance.
 */
public class MceComponentTask extends Task {

	private static EmceComponent emceComponent;

	private MceComponentRequestData requestData;

	public MceComponentTask(MceComponentRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		try {
			// A failed construction leaves the field null, so the next task tries to build the
			// editor again.
			if (emceComponent == null)
				emceComponent = new EmceComponent();
		} catch (FoundationException e) {
			MceComponentResponseData responseData = new MceComponentResponseData();
			responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
			responseData.errorMessage = "Code editor failed: " + e.getMessage();
			return responseData;
		}
		// go is called outside the try, so only the editor's construction is turned into a failure
		// response here.
		return emceComponent.go(requestData.mceRecord);
	}

	@Override
	protected void processPostService(ResponseData response) {

	}
}
