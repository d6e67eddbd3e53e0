// Stand-in: replaces the grouper model version 2's MsdrgInputPrCode (outside code): a procedure
// code.
package gov.syreto.msdrg.model.v2.transfer.input;

public class MsdrgInputPrCode {
    private final String value;

    public MsdrgInputPrCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
