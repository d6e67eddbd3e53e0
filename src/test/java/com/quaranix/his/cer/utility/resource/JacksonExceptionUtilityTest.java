/*
 * Feeds malformed JSON to MsdrgResource.execute and checks that each Jackson failure reaches the
 * caller as a GhostRiderException with a readable message. An invalid enum value lists the allowed
 * values, and an unknown key lists the known keys of its class. A type mismatch names the path and
 * the target class, and truncated input reports the parse error.
 */
package com.quaranix.his.cer.utility.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.quaranix.his.cer.msdrg.resource.MsdrgResource;

import org.junit.jupiter.api.Test;

class JacksonExceptionUtilityTest {

    private static String message(String json) {
        return assertThrows(GhostRiderException.class, () -> new MsdrgResource().execute(json)).getMessage();
    }

    @Test
    void explainsEachKindOfJsonFailure() {
        assertEquals("Invalid value at path [configuration.serializationLevel]. Possible values are "
                + "[ESSENTIAL,INFO,DEBUG]", message("{\"configuration\": {\"serializationLevel\": \"ALL\"}}"));
        assertEquals("Unknown key [date] encountered at path [patient.claims[0].procedures[0].date]. Known keys "
                + "for Procedure are [service_date, value]",
                message("{\"patient\": {\"claims\": [{\"procedures\": [{\"date\": 1}]}]}}"));
        assertEquals("Problem mapping value at path [patient.claims] to class [ArrayList]. ",
                message("{\"patient\": {\"claims\": 5}}"));
        // A top-level array has no path, so the message names only the class.
        assertTrue(message("[1]").startsWith("Problem mapping value to class [PatientConfigContainer]. "));
        assertTrue(message("{\"patient\": ").startsWith("Problem processing JSON Unexpected end-of-input"));
        GhostRiderException general = assertThrows(GhostRiderException.class,
                () -> JacksonExceptionUtility.processException(new JsonMappingException(null, "Bad mapping")));
        // With no path, the message keeps an empty bracket pair followed by the exception's own
        // text.
        assertEquals("Problem mapping JSON at path:  [] Bad mapping", general.getMessage());
    }
}
