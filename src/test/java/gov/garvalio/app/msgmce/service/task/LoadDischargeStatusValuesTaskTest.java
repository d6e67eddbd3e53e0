/*
 * Checks that loading discharge statuses for a discharge date picks the grouper version in effect
 * on that date. It also checks that a later version's code map builds on the default version's
 * map. Each case goes through the load helper, which wraps the date in a request, runs the task
 * and reads the model from the response.
 */
package gov.garvalio.app.msgmce.service.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaranix.his.msgmce.model.DischargeStatusModel;
import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;

import java.util.Map;

import org.junit.jupiter.api.Test;

class LoadDischargeStatusValuesTaskTest {

    @Test
    void laterVersionsStartFromTheDefaultVersionsStatuses() {
        Map<String, String> v391 = load("06/15/2022").getCodeDescriptionsMap();
        Map<String, String> v400 = load("11/15/2022").getCodeDescriptionsMap();
        // The earlier map is from June 2022 and the later from November 2022. Every code and
        // description pair of the earlier map must appear unchanged in the later one, while code
        // 63 is present only in the later map.
        assertTrue(v400.entrySet().containsAll(v391.entrySet()));
        assertTrue(v400.containsKey("63"));
        assertFalse(v391.containsKey("63"));
        assertFalse(load("01/15/2022").getCodeDescriptionsMap().containsKey("62"));
    }

    @Test
    void datesMapToTheVersionInEffectWithBothEndsIncluded() {
        assertEquals("MSG390", load("03/31/2022").grouperId);
        assertEquals("MSG391", load("04/01/2022").grouperId);
        // Blank: the default effective date; before every version: the default version.
        assertEquals("MSG400", load(" ").grouperId);
        assertEquals("MSG400", load("09/30/2021").grouperId);
    }

    private static DischargeStatusModel load(String dischargeDate) {
        // The cast expects execute to return a DischargeStatusResponseData; any other result type
        // makes the test fail with a ClassCastException.
        return ((DischargeStatusResponseData) new LoadDischargeStatusValuesTask(
                new DischargeStatusRequestData(dischargeDate)).execute()).dischargeStatuses;
    }
}
