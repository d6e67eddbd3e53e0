/*
 * Exercises MsdrgResource end to end on JSON text. json builds one patient with one claim around a
 * chosen configuration fragment, and execute or executeForGraal groups it. claim pulls the first
 * claim back out of the output string so the tests can check DRGs, HAC status, serialized extras,
 * routing by grouper version and error messages. The last test checks that
 * MsdrgResourceConfiguration compares by value.
 */
package com.quaranix.his.cer.msdrg.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.his.cer.utility.resource.GhostRiderException;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MsdrgResourceTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * J189 with a HAC secondary (L89153, not present on admission): initial DRG 193, final 195. The
     * claim holds an earlier output, which the new one replaces.
     */
    private static String json(String configuration) {
        // The configuration fragment is spliced in raw, so it must be JSON members without
        // surrounding braces. An empty string gives an empty configuration, which the
        // executeForGraal check relies on.
        return "{\"configuration\": {" + configuration + "}, \"patient\": {\"birth_date\": \"1950-03-01\","
                + " \"claims\": [{\"start_date\": \"2022-11-02\", \"length_of_stay\": 4, \"upstream\": 1, \"msdrg_output\": 0,"
                + " \"principal_diagnosis\": {\"value\": \"J189\", \"poa\": \"Y\"},"
                + " \"secondary_diagnoses\": [{\"value\": \"L89153\", \"poa\": \"N\"}]}]}}";
    }

    private static JsonNode claim(String output) throws Exception {
        // The output is a patient object with claims at its top level, not the
        // configuration-and-patient wrapper that json builds.
        return MAPPER.readTree(output).get("claims").get(0);
    }

    @Test
    void groupsThePatientGivenAsJson() throws Exception {
        JsonNode output = claim(new MsdrgResource().execute(json("\"grouperVersion\": 400")))
                .get("msdrg_output");
        // at takes a JSON Pointer. A missing node gives 0 from asInt, so a wrong path fails the
        // assertion instead of throwing.
        assertEquals(193, output.at("/initialDrg/value").asInt());
        assertEquals(195, output.at("/finalDrg/value").asInt());
        assertEquals("FINAL_DRG_CHANGES", output.at("/grouperFlags/hacStatusValue").asText());
    }

    @Test
    void routesLegacyVersionsThroughTheAdaptersAndRefusesOthers() throws Exception {
        // 390 and 391 go through the legacy adapters and 400 through the current-model component.
        // All three must reach final DRG 195 and a met HAC criterion for the same claim.
        for (int version : new int[] {390, 391, 400}) {
            // A fresh trace for each version means the emptiness check sees only that version's
            // run.
            List<String> trace = new ArrayList<>();
            JsonNode output = claim(new MsdrgResource(false, false, trace::add)
                    .execute(json("\"grouperVersion\": " + version))).get("msdrg_output");
            assertEquals(195, output.at("/finalDrg/value").asInt());
            assertEquals("CRITERIA_MET", output.at("/sdxOutput/0/hacs/0/hacStatus").asText());
            // Only the current-model component, built by the factory, takes the trace consumer.
            assertEquals(version == 400, !trace.isEmpty());
        }
        // The hospital's POA exemption reaches the legacy component through the options adapter.
        assertEquals(193, claim(new MsdrgResource().execute(json("\"grouperVersion\": 391, \"poaReportingExempt\": true")))
                .at("/msdrg_output/finalDrg/value").asInt());
        // An unknown version above the supported ones fails as a GhostRiderException, while 380
        // fails as an IllegalArgumentException, so callers see two different exception types.
        GhostRiderException noComponent = assertThrows(GhostRiderException.class,
                () -> new MsdrgResource().execute(json("\"grouperVersion\": 401")));
        assertEquals("Error creating component", noComponent.getMessage());
        assertThrows(IllegalArgumentException.class, () -> new MsdrgResource().execute(json("\"grouperVersion\": 380")));
        // A claim that can't be converted fails the patient instead of coming back ungrouped.
        GhostRiderException badClaim = assertThrows(GhostRiderException.class,
                () -> new MsdrgResource().execute(json("\"grouperVersion\": 400").replace("2022-11-02", "2022-13-45")));
        // Month 13 makes the start date unreadable. Only the prefix is checked, since detail may
        // follow it.
        assertTrue(badClaim.getMessage().startsWith("Error when processing: Claim could not be converted"));
        // With an empty configuration, executeForGraal returns the message as its result instead
        // of throwing.
        assertEquals("Grouper version is required.", new MsdrgResource().executeForGraal(json("")));
    }

    @Test
    void writesAdditionalPropertiesByLevelAndOutputKey() throws Exception {
        // With no serialization level set, only msdrg_output is added to the claim, and the
        // configuration and upstream values stay out.
        JsonNode essential = claim(new MsdrgResource().execute(json("\"grouperVersion\": 400")));
        assertTrue(essential.has("msdrg_output"));
        assertFalse(essential.has("msdrg_configuration"));
        assertFalse(essential.has("upstream"));
        // At DEBUG the configuration is written under msdrg_configuration, and
        // includeAllUpstreamOutput keeps the claim's input upstream value of 1.
        JsonNode debug = claim(new MsdrgResource().execute(json("\"grouperVersion\": 400, "
                + "\"serializationLevel\": \"DEBUG\", \"includeAllUpstreamOutput\": true")));
        assertEquals(400, debug.at("/msdrg_configuration/grouperVersion").asInt());
        assertEquals(1, debug.get("upstream").asInt());
    }

    @Test
    void comparesConfigurationsByTheirValues() throws Exception {
        MsdrgResourceConfiguration first = MAPPER.readValue("{\"grouperVersion\": 400}", MsdrgResourceConfiguration.class);
        // The copy must be equal with an equal hash. Changing a nested target version on the copy
        // must then break equality, which shows the copy does not share those nested objects with
        // first.
        MsdrgResourceConfiguration second = new MsdrgResourceConfiguration(first);
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        second.getUdsmConfiguration().setTargetVersion(381);
        assertNotEquals(first, second);
        // A fresh copy is made here so that only the umap target version differs.
        second = new MsdrgResourceConfiguration(first);
        second.getUmapConfiguration().setTargetVersion(400);
        assertNotEquals(first, second);
        assertNotEquals(first, MAPPER.readValue("{\"grouperVersion\": 391}", MsdrgResourceConfiguration.class));
    }
}
