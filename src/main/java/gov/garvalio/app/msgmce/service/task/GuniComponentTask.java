package gov.garvalio.app.msgmce.service.task;

import com.quaranix.his.cer.foundation.exception.FoundationException;
import com.quaranix.his.msgmce.model.request.GuniComponentRequestData;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.component.GuniComponent;

import com.ralmemex.domain.DomainException;

/**
 * Groups one record: a request holding a claim goes through the version 390 component
 * (processMsdrg), one holding a legacy record through the legacy grouper (processGuni). Each
 * component is built on first use and shared by every instance.
 */
public class GuniComponentTask extends Task {

	private static GuniComponent msdrgComponent;
	private static GuniComponent guniComponent;

	private GuniComponentRequestData requestData;

	public GuniComponentTask(GuniComponentRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		try {
			if (requestData.msdrgClaim != null) {
				if (msdrgComponent == null)
					msdrgComponent = new GuniComponent();
				return msdrgComponent.processMsdrg(requestData.msdrgClaim, requestData.msdrgRuntimeOption);
			}
			if (guniComponent == null)
				guniComponent = new GuniComponent(new String[0]);
			return guniComponent.processGuni(requestData.guniRecord);
		} catch (FoundationException | DomainException e) {
			GuniComponentResponseData responseData = new GuniComponentResponseData();
			responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
			responseData.errorMessage = "Grouping failed: " + e.getMessage();
			return responseData;
		}
	}

	@Override
	protected void processPostService(ResponseData response) {

	}
}
