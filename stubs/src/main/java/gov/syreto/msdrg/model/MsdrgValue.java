// Stand-in: replaces the grouper model's MDC and DRG values (outside code); the version 2 output
// uses it too.
package gov.syreto.msdrg.model;

public record MsdrgValue(int value) {

    public int getValue() {
        return value;
    }
}
