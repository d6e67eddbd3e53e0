/*
 * Carries finalDrg and costWeight as two public strings, set through the two-argument constructor
 * or written directly by callers.
 */
package com.quaranix.his.msgmce.model.response;

public class AssignCostWeightResponseData extends ResponseData {
    public String finalDrg;
    public String costWeight;

    public AssignCostWeightResponseData() {
        super();
    }

    public AssignCostWeightResponseData(String finalDrg, String costWeight) {
        super();
        this.finalDrg = finalDrg;
        this.costWeight = costWeight;
    }
}
