// Stand-in: replaces the grouper model's HacFormula (outside code): one formula of a hospital-acquired condition.
package gov.syreto.msdrg.model.v2.access;

public class HacFormula {
    private String formula;
    private int hacNumber;

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public void setHacNumber(int hacNumber) {
        this.hacNumber = hacNumber;
    }
}
