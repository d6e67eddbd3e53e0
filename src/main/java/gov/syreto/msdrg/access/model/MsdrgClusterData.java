/*
 * Wraps a cluster entry read from the Data message types. The constructor turns each choice into
 * an MsdrgClusterChoice, which keeps its choice number and code list. It stores the suppression
 * MDC list that the message returns. The getters hand the stored lists out directly.
 */
package gov.syreto.msdrg.access.model;

import gov.syreto.msdrg.access.Data;

import java.util.List;
import java.util.stream.Collectors;

/**
 * One cluster entry: its choices, each with its codes, and its suppression MDCs.
 */
public class MsdrgClusterData {
    private final List<MsdrgClusterChoice> choices;
    private final List<Integer> suppressionMdcs;

    public MsdrgClusterData(Data.ClusterData clusterData) {
        // The stream is sequential and collected in order, so the choices keep the order of the
        // message's list.
        this.choices = clusterData.getChoicesList().stream().map(MsdrgClusterChoice::new).collect(Collectors.toList());
        this.suppressionMdcs = clusterData.getSuppressionMdcsList();
    }

    public List<MsdrgClusterChoice> getChoices() {
        return choices;
    }

    public List<Integer> getSuppressionMdcs() {
        return suppressionMdcs;
    }

    public static class MsdrgClusterChoice {
        private final int choice;
        private final List<String> codes;

        public MsdrgClusterChoice(Data.ClusterChoice clusterChoice) {
            this.choice = clusterChoice.getChoice();
            this.codes = clusterChoice.getCodesList();
        }

        public int getChoice() {
            return choice;
        }

        public List<String> getCodes() {
            return codes;
        }
    }
}
