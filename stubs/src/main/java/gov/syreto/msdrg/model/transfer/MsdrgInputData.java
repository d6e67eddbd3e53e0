// Stand-in: replaces the grouper model's MsdrgInputData (outside code): the claim input that the
// grouper reads.
package gov.syreto.msdrg.model.transfer;

import java.util.List;
import java.util.Optional;

public interface MsdrgInputData {

    Optional<MsdrgInputDxCode> getPrincipalDiagnosisCode();

    List<MsdrgInputDxCode> getSecondaryDiagnosisCodes();

    List<MsdrgInputPrCode> getProcedureCodes();
}
