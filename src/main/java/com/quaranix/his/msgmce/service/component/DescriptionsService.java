package com.quaranix.his.msgmce.service.component;

import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.response.DescriptionsResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;

import gov.syreto.msdrg.access.DataBlob;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

/**
 * Looks up the descriptions of codes. Each code type's table is a resource of code=description
 * lines, loaded on first use and kept for every instance; DRGs, MDCs and base DRGs are described by
 * the grouper data.
 */
public class DescriptionsService {

    public enum DescriptionType {
        DIAGNOSIS("descriptions/diagnoses.properties"),
        PROCEDURE("descriptions/procedures.properties"),
        // These come from the grouper data of the request's grouper version.
        DRG(null),
        MDC(null),
        BASE_DRG(null);

        private final String resource;

        DescriptionType(String resource) {
            this.resource = resource;
        }
    }

    public static final String UNKNOWN_CODE = "Unknown code";

    private static final Map<DescriptionType, Properties> tables = new EnumMap<>(DescriptionType.class);

    /**
     * Answers each requested item with its description, or UNKNOWN_CODE when the table lacks it.
     */
    public DescriptionsResponseData getDescriptions(DescriptionsRequestData requestData) {
        DescriptionsResponseData responseData = new DescriptionsResponseData();
        try {
            DescriptionType type = requestData.descriptionType;
            Properties table = type.resource == null ? null : getTable(type);
            for (String item : requestData.items) {
                responseData.descriptions.put(item, table == null
                        ? fromGrouperData(type, Integer.parseInt(item.trim()), Integer.parseInt(requestData.grouperVersion))
                        : table.getProperty(item.trim(), UNKNOWN_CODE));
            }
        } catch (IOException e) {
            responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
            responseData.errorMessage = e.getMessage();
        }
        return responseData;
    }

    private static String fromGrouperData(DescriptionType type, int number, int version) {
        DataBlob data = DataBlob.getInstance();
        Optional<String> description = type == DescriptionType.DRG ? data.getDrgDescription(number, version)
                : type == DescriptionType.MDC ? data.getMdcDescription(number, version)
                : data.getBaseDrgDescription(number, version);
        return description.orElse(UNKNOWN_CODE);
    }

    private static synchronized Properties getTable(DescriptionType type) throws IOException {
        Properties table = tables.get(type);
        if (table == null) {
            try (InputStream inputStream = DescriptionsService.class.getClassLoader().getResourceAsStream(type.resource)) {
                if (inputStream == null) {
                    throw new IOException("Failed to load descriptions resource: " + type.resource);
                }
                table = new Properties();
                table.load(inputStream);
            }
            tables.put(type, table);
        }
        return table;
    }
}
