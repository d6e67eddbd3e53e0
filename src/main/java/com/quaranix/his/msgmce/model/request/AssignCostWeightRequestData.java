/*
 * Pairs a grouper version with a final DRG string; both are public mutable fields set by the
 * constructor.
 */
package com.quaranix.his.msgmce.model.request;

public class AssignCostWeightRequestData {
    public String grouperVersion;
    public String finalDrg;

    public AssignCostWeightRequestData(String grouperVersion, String finalDrg) {
        this.grouperVersion = grouperVersion;
        this.finalDrg = finalDrg;
    }
}
