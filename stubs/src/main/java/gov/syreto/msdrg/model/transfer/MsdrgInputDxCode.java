// Stand-in: replaces the grouper model's MsdrgInputDxCode (outside code): a diagnosis with its POA.
package gov.syreto.msdrg.model.transfer;

import com.quaranix.his.cer.foundation.model.GfcPoa;

public class MsdrgInputDxCode {
    private final String value;
    private final GfcPoa poa;

    public MsdrgInputDxCode(String value, GfcPoa poa) {
        this.value = value;
        this.poa = poa;
    }

    public String getValue() {
        return value;
    }

    public GfcPoa getPoa() {
        return poa;
    }
}
