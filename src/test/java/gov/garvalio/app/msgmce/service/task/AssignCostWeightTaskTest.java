/*
 * Checks the cost weight lookup. A DRG's weight is read, for its grouper version, from the line
 * whose number is the DRG, and formatted as two integer digits and four decimals. A blank line
 * gives null, and a version with no weight file gives a FAILURE response.
 */
package gov.garvalio.app.msgmce.service.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.quaranix.his.msgmce.model.request.AssignCostWeightRequestData;
import com.quaranix.his.msgmce.model.response.AssignCostWeightResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;

import org.junit.jupiter.api.Test;

class AssignCostWeightTaskTest {

    private static String weight(String grouperVersion, String finalDrg) {
        // Runs the task and reads costWeight from the cast response.
        return ((AssignCostWeightResponseData) new AssignCostWeightTask(
                new AssignCostWeightRequestData(grouperVersion, finalDrg)).execute()).costWeight;
    }

    @Test
    void weightsAreReadPerVersionByLineNumber() {
        assertEquals("01.3114", weight("390", "193"));
        // The same DRG has a different weight in each version.
        assertEquals("01.3216", weight("400", "193"));
        // Line 194 holds 8885: ten-thousandths, padded to two integer digits.
        assertEquals("00.8885", weight("400", "194"));
        // A blank line has no weight.
        assertNull(weight("400", "192"));
        // A version without a cost weight file fails.
        assertEquals(ResponseData.ResponseStatus.FAILURE, new AssignCostWeightTask(
                new AssignCostWeightRequestData("999", "193")).execute().getResponseStatus());
    }
}
