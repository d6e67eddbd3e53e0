package com.quaranix.his.msgmce.service.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quaranix.his.msgmce.model.GuniRecord;

import org.junit.jupiter.api.Test;

class GuniComponentTest {

    @Test
    void daaValuesAreTrimmedAndMissingOnesAllowed() throws Exception {
        GuniComponent guniComponent = new GuniComponent(new String[0]);
        GuniRecord guniRecord = new GuniRecord();
        guniRecord.getPdxAndSdxCodes().add("K3580");
        guniRecord.getProcedures().add("0DTJ4ZZ");
        guniRecord.getProcedures().add("0BH17EZ");
        guniRecord.getProcedures().add("0BH17EZ");
        guniRecord.getDaaFlags().add("");
        guniRecord.getDaaFlags().add(" 2 ");
        assertEquals(3, guniComponent.processGuni(guniRecord).getOutputProcedures().size());
        guniRecord.getDaaFlags().set(1, "2x");
        assertThrows(NumberFormatException.class, () -> guniComponent.processGuni(guniRecord));
    }
}
