package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.service.component.DescriptionsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a list of items, a description type, and either a grouper version or an ICD version
 * indicator, depending on the constructor used.
 */
public class DescriptionsRequestData {

    public int icdVersionIndicator;
    public List<String> items;
    public String grouperVersion;
    public DescriptionsService.DescriptionType descriptionType;

    /**
     * Keeps the caller's list reference and leaves icdVersionIndicator at 0.
     */
    public DescriptionsRequestData(List<String> items, DescriptionsService.DescriptionType type, String grouperVersion) {
        this.items = items;
        this.descriptionType = type;
        this.grouperVersion = grouperVersion;
    }

    /**
     * Wraps the single item in a new one-element ArrayList, so code reading items works the same
     * as with the list constructor.
     */
    public DescriptionsRequestData(String item, DescriptionsService.DescriptionType type, String grouperVersion) {
        this.items = new ArrayList<String>();
        this.items.add(item);
        this.descriptionType = type;
        this.grouperVersion = grouperVersion;
    }

    /**
     * Sets the int indicator instead of grouperVersion, which stays null, so readers must check
     * which of the two was filled.
     */
    public DescriptionsRequestData(List<String> items, DescriptionsService.DescriptionType type, int icdVersionIndicator) {
        this.items = items;
        this.descriptionType = type;
        this.icdVersionIndicator = icdVersionIndicator;
    }

}
