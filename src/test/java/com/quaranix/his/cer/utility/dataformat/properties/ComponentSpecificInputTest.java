/*
 * Round-trips a ComponentSpecificInput through JSON. One entry set under MSDRG_OUTPUT is written
 * as a field named msdrg_output holding the list, and it reads back as an equal typed list. A key
 * that was never set reads back as an empty Optional instead of null or an exception.
 */
package com.quaranix.his.cer.utility.dataformat.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.his.cer.msdrg.access.MsdrgAdditionalPropertyKey;
import com.quaranix.his.cer.utility.dataformat.util.ObjectMapperUtil;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class ComponentSpecificInputTest {

    @Test
    void keepsItsEntriesThroughJson() throws Exception {
        ComponentSpecificInput input = new ComponentSpecificInput();
        input.setComponentSpecificInput(MsdrgAdditionalPropertyKey.MSDRG_OUTPUT, List.of("a", "b"));
        // The same nonEmptyBuilder mapper writes and reads, so the expected string holds only the
        // one set entry.
        ObjectMapper mapper = ObjectMapperUtil.nonEmptyBuilder().build();
        String json = mapper.writeValueAsString(input);
        assertEquals("{\"msdrg_output\":[\"a\",\"b\"]}", json);
        ComponentSpecificInput read = mapper.readValue(json, ComponentSpecificInput.class);
        // The TypeReference carries the element type, so the entry comes back as List<String>.
        assertEquals(Optional.of(List.of("a", "b")), read.getComponentSpecificInput(
                MsdrgAdditionalPropertyKey.MSDRG_OUTPUT, new TypeReference<List<String>>() {}));
        assertEquals(Optional.empty(), read.getComponentSpecificInput(
                MsdrgAdditionalPropertyKey.MSDRG_CONFIGURATION, Object.class));
    }
}
