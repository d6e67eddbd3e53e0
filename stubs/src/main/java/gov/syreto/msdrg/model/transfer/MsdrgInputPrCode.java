// Stand-in: replaces the grouper model's MsdrgInputPrCode (outside code): a procedure code.
package gov.syreto.msdrg.model.transfer;

public class MsdrgInputPrCode {
    private final String value;

    public MsdrgInputPrCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
