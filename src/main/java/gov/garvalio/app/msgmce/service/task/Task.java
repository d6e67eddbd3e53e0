package gov.garvalio.app.msgmce.service.task;

import com.quaranix.his.msgmce.model.response.ResponseData;

/**
 * One unit of the program's work: execute runs process on the calling thread and hands its response
 * to processPostService before returning it.
 */
public abstract class Task {

	public ResponseData execute() {
		ResponseData response = process();
		processPostService(response);
		return response;
	}

	protected abstract ResponseData process();

	protected abstract void processPostService(ResponseData response);
}
