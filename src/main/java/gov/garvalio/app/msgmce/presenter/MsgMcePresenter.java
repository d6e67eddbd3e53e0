package gov.garvalio.app.msgmce.presenter;

import com.google.common.base.Strings;
import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.model.DataMapperImpl;
import com.quaranix.his.msgmce.model.DischargeStatusModel;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;
import com.quaranix.his.msgmce.model.request.AssignCostWeightRequestData;
import com.quaranix.his.msgmce.model.request.ComponentProcessingRequestData;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.request.GenerateReportRequestData;
import com.quaranix.his.msgmce.model.response.AssignCostWeightResponseData;
import com.quaranix.his.msgmce.model.response.ComponentProcessingResponseData;
import com.quaranix.his.msgmce.model.response.DescriptionsResponseData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.GenerateReportResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.component.DescriptionsService;

import gov.garvalio.app.msgmce.service.task.AssignCostWeightTask;
import gov.garvalio.app.msgmce.service.task.ComponentProcessingTask;
import gov.garvalio.app.msgmce.service.task.GenerateReportTask;
import gov.garvalio.app.msgmce.service.task.LoadDischargeStatusValuesTask;

import org.joda.time.DateTime;

/**
 * What the interactive form and the file mode share: the grouper version and discharge statuses in
 * effect on a discharge date, the descriptions of codes, and the processing of one record into its
 * report.
 */
public abstract class MsgMcePresenter {

    /** Prefix of every grouper id; the version follows it, as in MSG400. */
    public static final String PRODUCT_TYPE = "MSG";
    /** Version used when a discharge date can't be read or falls in no version. */
    public static final String DEFAULT_GROUPER_VERSION = "400";
    /** The version whose discharge statuses later versions start from. */
    public static final String DEFAULT_DISCHARGE_GROUPER_VERSION = "391";

    /** Dates as the form writes them and as the fixed-length records hold them. */
    protected static final String DATE_PATTERN = "MM/dd/yyyy";
    /** Oldest age the form takes, as its age field announces. */
    protected static final int MAX_AGE = 124;
    /** Longest stay, the five digits of the length of stay field. */
    protected static final int MAX_LOS = 99999;
    /** Earliest discharge date: the effective date of the first grouper version. */
    protected static final DateTime MIN_DISCHARGE_DATE = new DateTime(2021, 10, 1, 0, 0);
    /** Earliest birth and admit date: the oldest age before the earliest discharge date. */
    protected static final DateTime MIN_BIRTH_AND_ADMIT_DATE = MIN_DISCHARGE_DATE.minusYears(MAX_AGE);

    protected final DescriptionsService descriptionsService = new DescriptionsService();
    protected final DataMapperImpl dataMapper = new DataMapperImpl();

    protected MsgMcePresenter() {
        dataMapper.setProductType(PRODUCT_TYPE);
        dataMapper.setDatePattern(DATE_PATTERN);
    }

    /**
     * Groups and edits one record, gives it the final DRG's cost weight and returns its report, or
     * the error message when a step fails.
     */
    protected String report(MsgMceInput input) {
        MsgMceLogger.patientName = Strings.nullToEmpty(input.getPatientName()).trim();
        ResponseData response = new ComponentProcessingTask(new ComponentProcessingRequestData(input, true), dataMapper).execute();
        if (failed(response)) {
            return response.errorMessage;
        }
        MsgMceOutput output = ((ComponentProcessingResponseData) response).output;
        response = new AssignCostWeightTask(new AssignCostWeightRequestData(output.grouperVersion,
                Strings.padStart(String.valueOf(output.grouping.fiDrg), 3, '0'))).execute();
        if (failed(response)) {
            return response.errorMessage;
        }
        output.costWeight = ((AssignCostWeightResponseData) response).costWeight;
        response = new GenerateReportTask(new GenerateReportRequestData(input, output)).execute();
        return failed(response) ? response.errorMessage : ((GenerateReportResponseData) response).report;
    }

    /**
     * Edits one record's codes without grouping it; null when that fails.
     */
    protected MsgMceOutput edit(MsgMceInput input) {
        ResponseData response = new ComponentProcessingTask(new ComponentProcessingRequestData(input), dataMapper).execute();
        return failed(response) ? null : ((ComponentProcessingResponseData) response).output;
    }

    private static boolean failed(ResponseData response) {
        if (response.getResponseStatus() == ResponseData.ResponseStatus.FAILURE) {
            MsgMceLogger.logErrorWithPatientName(response.errorMessage, null);
            return true;
        }
        return false;
    }

    /**
     * The discharge statuses of the grouper version in effect on the discharge date (MM/DD/YYYY, or
     * blank for the default effective date); its grouperId names the version. Null on failure.
     */
    protected DischargeStatusModel loadDischargeStatuses(String dischargeDate) {
        ResponseData response = new LoadDischargeStatusValuesTask(new DischargeStatusRequestData(dischargeDate)).execute();
        return failed(response) ? null : ((DischargeStatusResponseData) response).dischargeStatuses;
    }

    /**
     * The description of one diagnosis or procedure code (their tables don't depend on the grouper
     * version), DescriptionsService.UNKNOWN_CODE for a code it doesn't know.
     */
    protected String getDescription(String code, DescriptionsService.DescriptionType type) {
        DescriptionsResponseData response = descriptionsService.getDescriptions(
                new DescriptionsRequestData(code, type, null));
        return failed(response) ? response.errorMessage : response.descriptions.get(code);
    }
}
