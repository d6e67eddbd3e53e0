package gov.garvalio.app.msgmce.service.task;

import com.quaranix.his.msgmce.model.request.PlaceholderDxTableRequestData;
import com.quaranix.his.msgmce.model.response.PlaceholderDxTableReponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;

import java.util.function.UnaryOperator;

/**
 * Describes the code typed in one row of a code table: its description and edits, with the row
 * they go back to. A blank code has neither.
 */
public class PlaceholderDxTableTask extends Task {

	private PlaceholderDxTableRequestData requestData;
	private final UnaryOperator<String> description;
	private final UnaryOperator<String> edits;

	/**
	 * description and edits give them for a code of the table's kind.
	 */
	public PlaceholderDxTableTask(PlaceholderDxTableRequestData requestData, UnaryOperator<String> description,
			UnaryOperator<String> edits) {
		this.requestData = requestData;
		this.description = description;
		this.edits = edits;
	}

	@Override
	protected ResponseData process() {
		String code = requestData.getCode();
		boolean blank = code == null || code.trim().isEmpty();
		return new PlaceholderDxTableReponseData(ResponseData.ResponseStatus.SUCCESS, blank ? null : description.apply(code),
				blank ? null : edits.apply(code), requestData.getOriginatingRow());
	}

	@Override
	protected void processPostService(ResponseData response) {

	}
}
