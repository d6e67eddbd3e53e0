// Stand-in: replaces the grouper model's MsdrgDrgFormula (outside code): one DRG formula of an MDC with its rank.
package gov.syreto.msdrg.model.v2.access;

import java.util.Set;

public class MsdrgDrgFormula {
    private String formula;
    private int drg;
    private int baseDrg;
    private int mdc;
    private String drgSeverity;
    private int reRouteMdcId;
    private boolean surgical;
    private Set<String> severitySuppressionOperand;
    private int rank;

    public MsdrgDrgFormula() {
    }

    public MsdrgDrgFormula(MsdrgDrgFormula other) {
        this.formula = other.formula;
        this.drg = other.drg;
        this.baseDrg = other.baseDrg;
        this.mdc = other.mdc;
        this.drgSeverity = other.drgSeverity;
        this.reRouteMdcId = other.reRouteMdcId;
        this.surgical = other.surgical;
        this.severitySuppressionOperand = other.severitySuppressionOperand;
        this.rank = other.rank;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public int getDrg() {
        return drg;
    }

    public void setDrg(int drg) {
        this.drg = drg;
    }

    public int getBaseDrg() {
        return baseDrg;
    }

    public void setBaseDrg(int baseDrg) {
        this.baseDrg = baseDrg;
    }

    public void setMdc(int mdc) {
        this.mdc = mdc;
    }

    public void setDrgSeverity(String drgSeverity) {
        this.drgSeverity = drgSeverity;
    }

    public void setReRouteMdcId(int reRouteMdcId) {
        this.reRouteMdcId = reRouteMdcId;
    }

    public void setSurgical(boolean surgical) {
        this.surgical = surgical;
    }

    public void setSeveritySuppressionOperand(Set<String> severitySuppressionOperand) {
        this.severitySuppressionOperand = severitySuppressionOperand;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
