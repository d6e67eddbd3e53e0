package gov.garvalio.app.msgmce.service.task;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import gov.garvalio.app.msgmce.AppController;
import com.quaranix.his.msgmce.model.request.AssignCostWeightRequestData;
import com.quaranix.his.msgmce.model.response.AssignCostWeightResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Looks up the cost weight for a request's final DRG under its grouper version. The file map and
 * parsed tables are static, so they are loaded once and shared by every instance.
 */
public class AssignCostWeightTask extends Task {

	private static ImmutableMap<String, String> costWeightsFileMap;
	private static LinkedHashMap<String, LinkedHashMap<String, String>> costWeightsVersionDrgWeightMap;

	private AssignCostWeightRequestData requestData;

	public AssignCostWeightTask(AssignCostWeightRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		AssignCostWeightResponseData responseData = new AssignCostWeightResponseData();
		// The tables are loaded only while they are still null.
		if(costWeightsVersionDrgWeightMap == null) {
			try {
				// The version-to-file map is parsed only once, even if the tables are loaded
				// again.
				if(costWeightsFileMap == null)
					costWeightsFileMap = loadCostWeightsMapFromXml("COSTWT_MAP", "filemaps","val","txt");
				costWeightsVersionDrgWeightMap = loadCostWeightFromFile(costWeightsFileMap);
			} catch (IOException | JDOMException e) {
				responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
				responseData.errorMessage = e.getMessage();
				return responseData;
			}
		}
		// The version's table is read into a local, so tasks on other threads don't replace it.
		LinkedHashMap<String, String> costWeights = costWeightsVersionDrgWeightMap.get(requestData.grouperVersion);
		if (costWeights == null) {
			responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
			responseData.errorMessage = "No cost weights for grouper version " + requestData.grouperVersion;
			return responseData;
		}
		// Keys are three-digit zero-padded DRG strings such as "001", so finalDrg must use the
		// same form to find a weight.
		responseData.costWeight = costWeights.get(requestData.finalDrg);
		responseData.finalDrg = requestData.finalDrg;
		return responseData;
	}

	/**
	 * This method loads a map of costWeight files from an xml in the application
	 * resource jar file.
	 *
	 * @param mainChildName tag name in xml that contains the map
	 * @param firstChildName next level down child tag name
	 * @param keyElementName tag name for the element containing the map key value
	 * @param valueElementName tag name for the element containing the map value
	 * @return immutable map of costweight grouper version to costweight file name
	 * @throws IOException
	 * @throws JDOMException
	 */
	private ImmutableMap<String, String> loadCostWeightsMapFromXml(String mainChildName, String firstChildName,
																   String keyElementName, String valueElementName) throws IOException, JDOMException {
		LinkedHashMap<String, String> fileMap = new LinkedHashMap<>();

		SAXBuilder builder = createSecureSaxBuilder();
		String resource = AppController.properties.getProperty("COST_WEIGHT_MAP");
		ClassLoader classLoader = this.getClass().getClassLoader();

		try (InputStream inputStream = classLoader.getResourceAsStream(resource)) {

			if (inputStream == null) {
				throw new IOException("Failed to load cost weight map resource: " + resource);
			}

			Document document = builder.build(inputStream);
			Element rootNode = document.getRootElement();

			List<Element> nodes = rootNode.getChildren(mainChildName);
			// Only the first mainChildName element is read. Each child of its firstChildName
			// element gives one key/value pair, and a repeated key overwrites the earlier value.
			Element element = nodes.get(0);
			Element fileMapsElement = element.getChild(firstChildName);

			for(Element child : fileMapsElement.getChildren()) {
				fileMap.put(child.getChildText(keyElementName),child.getChildText(valueElementName));
			}
		}
		return ImmutableMap.copyOf(fileMap);
	}

	/**
	 * This method loads the cost weights for each year from the costweight files
	 * located in the jar file.
	 * 1. The files must be in resources folder under cost_weights directory.
	 * 2. Each line in the cost weight files must include the cost weight value.
	 *  Use the String from line 1 for DRG 001, String from line 2 for DRG 002
	 *
	 * @throws IOException
	 */
	private LinkedHashMap<String, LinkedHashMap<String, String>> loadCostWeightFromFile(ImmutableMap<String, String> costWeightsFileMap) throws IOException {
		LinkedHashMap<String, LinkedHashMap<String, String>> versionDrgWeightMap = new LinkedHashMap<>();
		for(Map.Entry<String, String> entry : costWeightsFileMap.entrySet()) {
			String resource = "cost_weights/" + entry.getValue();
			ClassLoader classLoader = this.getClass().getClassLoader();
			InputStream inputStream = classLoader.getResourceAsStream(resource);
			if (inputStream == null) {
				// This is unchecked, so the IOException handler in process does not catch it.
				throw new RuntimeException("Failed to load cost weights from resource " + resource);
			}
			LinkedHashMap<String,String> drgWeights = new LinkedHashMap<>();
			try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"))) {
				int drgIndex = 0;
				DecimalFormat wtFmt = new DecimalFormat("00.0000");
				String line;
				while((line = bufferedReader.readLine()) != null) {
					// The counter advances before the blank check, so a blank line still uses up a
					// DRG number. For example, if line 5 is blank, DRG "005" has no entry.
					drgIndex++;
					if(Strings.isNullOrEmpty(line)) {
						continue;
					}
					// Pads to at least three digits: 7 becomes "007". Index 1000 stays "1000".
					String drg = Strings.padStart(drgIndex+"", 3, '0');
					// Lines hold the weight times 10000. For example, "12345" becomes 1.2345 and
					// is formatted as "01.2345". A non-numeric line throws NumberFormatException.
					Float lineWt = new Float(Double.parseDouble(line) / 10000);
					String costWeight = wtFmt.format(lineWt);
					if (!Strings.isNullOrEmpty(costWeight))
						drgWeights.put(drg, costWeight);
				}
			}
			versionDrgWeightMap.put(entry.getKey(), drgWeights);
		}
		return versionDrgWeightMap;
	}

	@Override
	protected void processPostService(ResponseData response) {

	}

	/**
	 * Rejects documents that declare a DOCTYPE and turns off external entities, external DTD
	 * loading and entity expansion.
	 */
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
	 * Lets one task instance be reused for another request.
	 */
	public void setRequestData(AssignCostWeightRequestData requestData) {
		this.requestData = requestData;
	}
}
