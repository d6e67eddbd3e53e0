// Stand-in: replaces the grouper model version 2's MsdrgInputData (outside code): the claim input
// that the grouper reads.
package gov.syreto.msdrg.model.v2.transfer.input;

import java.util.List;
import java.util.Optional;

public interface MsdrgInputData {

    Optional<MsdrgInputDxCode> getPrincipalDiagnosisCode();

    List<MsdrgInputDxCode> getSecondaryDiagnosisCodes();

    List<MsdrgInputPrCode> getProcedureCodes();
}
