// Stand-in: replaces the grouper model's result of one grouping (initial or final) (outside code);
// the version 2 output uses it too.
package gov.syreto.msdrg.model;

import gov.syreto.msdrg.model.enumeration.MsdrgGrc;
import gov.syreto.msdrg.model.enumeration.MsdrgMedSurgType;
import gov.syreto.msdrg.model.enumeration.MsdrgSeverity;

public record MsdrgDrgResult(MsdrgGrc grc, MsdrgValue mdc, MsdrgValue drg, MsdrgValue baseDrg,
        MsdrgSeverity severity, MsdrgMedSurgType medSurgType) {
}
