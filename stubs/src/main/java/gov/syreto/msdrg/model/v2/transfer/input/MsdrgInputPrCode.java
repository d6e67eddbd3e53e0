// Stand-in: replaces the grouper model version 2's MsdrgInputPrCode (outside code): a procedure
// code.
package gov.syreto.msdrg.model.v2.transfer.input;

public class MsdrgInputPrCode {
    private final String value;
    private final Integer daysAfterAdmission;

    public MsdrgInputPrCode(String value) {
        this(value, null);
    }

    public MsdrgInputPrCode(String value, Integer daysAfterAdmission) {
        this.value = value;
        this.daysAfterAdmission = daysAfterAdmission;
    }

    public String getValue() {
        return value;
    }
}
