// Stand-in: replaces the grouper model's ClusterChoices and its builder (outside code): the codes of each choice of a cluster.
package gov.syreto.msdrg.model.v2.access;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ClusterChoices {
    private final Map<Integer, Set<String>> choices;

    private ClusterChoices(Map<Integer, Set<String>> choices) {
        this.choices = choices;
    }

    public Set<String> getCodes(int choice) {
        return choices.get(choice);
    }

    public static ClusterChoicesBuilder builder() {
        return new ClusterChoicesBuilder();
    }

    public static class ClusterChoicesBuilder {
        private final Map<Integer, Set<String>> choices = new HashMap<>();

        public ClusterChoicesBuilder withChoice(int choice, Set<String> codes) {
            choices.put(choice, codes);
            return this;
        }

        public ClusterChoices build() {
            return new ClusterChoices(choices);
        }
    }
}
