// Stand-in: replaces the grouper model's ClusterParts (outside code): a cluster's choices and suppression MDCs.
package gov.syreto.msdrg.model.v2.access;

import java.util.List;

public class ClusterParts {
    private ClusterChoices choices;
    private List<Integer> suppressionMdcs;

    public ClusterChoices getChoices() {
        return choices;
    }

    public void setChoices(ClusterChoices choices) {
        this.choices = choices;
    }

    public void setSuppressionMdcs(List<Integer> suppressionMdcs) {
        this.suppressionMdcs = suppressionMdcs;
    }
}
