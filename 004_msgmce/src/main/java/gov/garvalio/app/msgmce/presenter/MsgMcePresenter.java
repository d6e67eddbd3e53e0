package gov.garvalio.app.msgmce.presenter;

import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.model.DischargeStatusModel;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.response.DescriptionsResponseData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.component.DescriptionsService;

import gov.garvalio.app.msgmce.service.task.LoadDischargeStatusValuesTask;

/**
 * What the interactive form and the file mode share: the grouper version and discharge statuses in
 * effect on a discharge date, and the descriptions of codes.
 */
public abstract class MsgMcePresenter {

    /** Prefix of every grouper id; the version follows it, as in MSG400. */
    public static final String PRODUCT_TYPE = "MSG";
    /** Version used when a discharge date can't be read or falls in no version. */
    public static final String DEFAULT_GROUPER_VERSION = "400";
    /** The version whose discharge statuses later versions start from. */
    public static final String DEFAULT_DISCHARGE_GROUPER_VERSION = "391";

    protected final DescriptionsService descriptionsService = new DescriptionsService();

    /**
     * The discharge statuses of the grouper version in effect on the discharge date (MM/DD/YYYY, or
     * blank for the default effective date); its grouperId names the version. Null on failure.
     */
    protected DischargeStatusModel loadDischargeStatuses(String dischargeDate) {
        ResponseData response = new LoadDischargeStatusValuesTask(new DischargeStatusRequestData(dischargeDate)).execute();
        if (response.getResponseStatus() == ResponseData.ResponseStatus.FAILURE) {
            MsgMceLogger.logErrorWithPatientName(response.errorMessage, null);
            return null;
        }
        return ((DischargeStatusResponseData) response).dischargeStatuses;
    }

    /**
     * The description of one code, DescriptionsService.UNKNOWN_CODE for a code it doesn't know.
     */
    protected String getDescription(String code, DescriptionsService.DescriptionType type, String grouperVersion) {
        DescriptionsResponseData response = descriptionsService.getDescriptions(
                new DescriptionsRequestData(code, type, grouperVersion));
        if (response.getResponseStatus() == ResponseData.ResponseStatus.FAILURE) {
            MsgMceLogger.logErrorWithPatientName(response.errorMessage, null);
            return response.errorMessage;
        }
        return response.descriptions.get(code);
    }
}
