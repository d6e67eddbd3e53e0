/*
 * Serves discharge status code descriptions for the grouper version in force on a request's
 * discharge date. The first call to process parses the XML resource named by the
 * DISCHARGE_STATUS_FILE property into one model per grouper id and keeps them in a static
 * immutable map that later tasks reuse. process then maps the discharge date, or a default date
 * when it is blank, to a grouper id through the models' date ranges. It returns that id's model,
 * which is null when no model has that id.
 */
package gov.garvalio.app.msgmce.service.task;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import gov.garvalio.app.msgmce.AppController;
import com.quaranix.his.msgmce.model.DischargeStatusModel;
import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import gov.garvalio.app.msgmce.presenter.InteractivePresenterImpl;
import gov.garvalio.app.msgmce.presenter.MsgMcePresenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;

public class LoadDischargeStatusValuesTask extends Task {

	/**
	 * Stays null until a load succeeds, so a failed load is tried again by the next task.
	 */
	private static ImmutableMap<String, DischargeStatusModel> dischargeStatusModels;

	private DischargeStatusRequestData requestData;

	public LoadDischargeStatusValuesTask(DischargeStatusRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		if(dischargeStatusModels == null) {
			Hashtable<String,DischargeStatusModel> loadedModels = new Hashtable<>();
			try {
				loadDischargeStatusModels(loadedModels);
			}
			catch (JDOMException | IOException e) {
				DischargeStatusResponseData responseData = new DischargeStatusResponseData(ResponseData.ResponseStatus.FAILURE, null);
				responseData.errorMessage = e.getMessage();
				return responseData;
			}
			// The map is filled in a local Hashtable and copied in only after the whole file
			// parsed, so a failure midway never leaves a partial table in the static field.
			dischargeStatusModels = ImmutableMap.copyOf(loadedModels);
		}

		String dischargeDate;
		// A blank or all-space date falls back to the default effective date; a non-blank date is
		// passed on untrimmed.
		if(Strings.isNullOrEmpty(requestData.dischargeDate.trim())) {
			dischargeDate = InteractivePresenterImpl.DEFAULT_EFFECTIVE_DATE;
		}
		else {
			dischargeDate = requestData.dischargeDate;
		}
		String grouperId = mapDateToGrouperId(dischargeDate);
		return new DischargeStatusResponseData(ResponseData.ResponseStatus.SUCCESS,dischargeStatusModels.get(grouperId));
	}

	@Override
	protected void processPostService(ResponseData response) {

	}

	private synchronized Hashtable<String,DischargeStatusModel> loadDischargeStatusModels(Hashtable<String, DischargeStatusModel> loadedModels) throws JDOMException, IOException {
		SAXBuilder builder = createSecureSaxBuilder();
		String resource = AppController.properties.getProperty("DISCHARGE_STATUS_FILE");
		ClassLoader classLoader = this.getClass().getClassLoader();

		try (InputStream inputStream = classLoader.getResourceAsStream(resource)) {

			if (inputStream == null) {
				throw new IOException("Failed to load discharge status resource: " + resource);
			}

			Document document = builder.build(inputStream);
			Element rootNode = document.getRootElement();
			List nodes = rootNode.getChildren("grouper");
			// Until the default grouper's element has been read this is an empty model, so
			// groupers listed before it inherit no descriptions.
			DischargeStatusModel defaultGrouperModel = new DischargeStatusModel();
			for(Object node : nodes) {
				Element element = (Element) node;
				DischargeStatusModel dischargeStatusModel = new DischargeStatusModel();
				dischargeStatusModel.grouperId = element.getAttribute("id").getValue();
				dischargeStatusModel.setEffectiveDate(element.getChildText("effectiveDate"));
				dischargeStatusModel.setTerminationDate(element.getChildText("terminationDate"));

				// Grouper versions after 391 start from the default grouper's code-description mapping.
				int grouperVersion = Integer.parseInt(dischargeStatusModel.grouperId.substring(MsgMcePresenter.PRODUCT_TYPE.length()));
				// For example, a suffix of 400 takes over the default's map before its own codes
				// are added, while 391 builds only from its own children; the text after the
				// product prefix must be digits or parseInt throws.
				if(grouperVersion > 391)
					dischargeStatusModel.setCodeDescriptionsMap(defaultGrouperModel.getCodeDescriptionsMap());

				// Every child element is visited, including effectiveDate and terminationDate,
				// which have no code child and are dropped by the empty check; a repeated code
				// overwrites the earlier description.
				for(Element child : element.getChildren()) {
					String code = child.getChildText("code");
					String description = child.getChildText("description");
					if (!Strings.isNullOrEmpty(code) && !Strings.isNullOrEmpty(description)) {
						dischargeStatusModel.getCodeDescriptionsMap().put(code, description);
					}
				}
				if(dischargeStatusModel.grouperId.equals(MsgMcePresenter.PRODUCT_TYPE + MsgMcePresenter.DEFAULT_DISCHARGE_GROUPER_VERSION)) {
					defaultGrouperModel = dischargeStatusModel;
				}
				// A later element with the same id replaces an earlier one.
				loadedModels.put(dischargeStatusModel.grouperId, dischargeStatusModel);
			}
		}
		return loadedModels;
	}

	private SAXBuilder createSecureSaxBuilder() throws JDOMException {
		SAXBuilder builder = new SAXBuilder();
		//Some components (xerces 2) may not support this feature.
		builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl",true);
		//This is the most important part, which instructs the parser not to
		//download external resources: EXTERNAL_GENERAL_ENTITIES and EXTERNAL_PARAMETER_ENTITIES
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builder.setExpandEntities(false);
		return  builder;
	}

	/**
	 * Loops through discharge status models and finds the grouper version with effective
	 * date that coincides with the discharge date, so we know what description map to use.
	 * 
	 * @return grouperId as a string.
	 */
	private String mapDateToGrouperId(String dischargeDate) {
		String grouperId = MsgMcePresenter.PRODUCT_TYPE + MsgMcePresenter.DEFAULT_GROUPER_VERSION;

		DateTime dischargeDateTime;
		try {
			// Any text not in MM/dd/yyyy form makes the default grouper id the answer.
			dischargeDateTime = DateTimeFormat.forPattern("MM/dd/yyyy").parseDateTime(dischargeDate);
		} catch (IllegalArgumentException e) {
			return grouperId;
		}
		// The first model whose range holds the date wins; iteration follows the copied
		// Hashtable's order, not file order, so with overlapping ranges the winner does not follow
		// the file.
		for (DischargeStatusModel model : dischargeStatusModels.values()){
			// Interval excludes its end, so moving the end one day later lets the termination date
			// itself match.
			Interval grouperVersionInterval = new Interval(model.getEffectiveDate(), model.getTerminationDate().plusDays(1));
			if (grouperVersionInterval.contains(dischargeDateTime)) {
				grouperId = model.grouperId;
				break;
			} 
		}
		return grouperId;
	}
}
