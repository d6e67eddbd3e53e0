/*
 * Checks that ComponentProcessingTask picks the grouper version from the discharge date:
 * 03/31/2022 gives 390 and 04/01/2022 gives 391. Each route must still group and edit the record,
 * shown by an invalid principal diagnosis coming out ungroupable with its edit.
 */
package gov.garvalio.app.msgmce.service.task;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quaranix.his.msgmce.model.DataMapperImpl;
import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.request.ComponentProcessingRequestData;
import com.quaranix.his.msgmce.model.response.ComponentProcessingResponseData;

import org.junit.jupiter.api.Test;

class ComponentProcessingTaskTest {

    private static void assertRoute(String dischargeDate, String grouperVersion, int namedVersion) {
        // Only the discharge date and the principal diagnosis are set; J1899 is the code other
        // tests show drawing "Invalid diagnosis code".
        MsgMceInput input = new MsgMceInput();
        input.setDischargeDate(dischargeDate);
        input.setPrincipalDiagnosis(new DiagnosisCode("J1899"));
        ComponentProcessingResponseData response = (ComponentProcessingResponseData) new ComponentProcessingTask(
                new ComponentProcessingRequestData(input, true), new DataMapperImpl()).execute();
        assertEquals(grouperVersion, response.output.grouperVersion);
        // Version 390's grouper component leaves the response's version unset; the legacy grouper
        // names the version it grouped with.
        assertEquals(namedVersion, response.guniComponentResponseData.grouperVersion);
        // An invalid principal diagnosis makes the record ungroupable on both routes.
        assertEquals("Ungroupable", response.guniComponentResponseData.fiDrgDescription);
        assertEquals("Invalid diagnosis code", response.output.diagnoses.get(0).getEdits());
    }

    @Test
    void theDischargeDateChoosesTheVersionAndItsGrouper() {
        // The switch from 390 to 391 falls between these two days.
        assertRoute("03/31/2022", "390", 0);
        assertRoute("04/01/2022", "391", 391);
    }
}
