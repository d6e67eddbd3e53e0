// Stand-in: replaces the grouper model version 2's MsdrgOutputPrCode (outside code): a procedure's
// grouping result.
package gov.syreto.msdrg.model.v2.transfer.output;

import gov.syreto.msdrg.model.v2.enumeration.MsdrgProcedureHacUsage;

import java.util.List;

public class MsdrgOutputPrCode {
    private final boolean recognized;
    private final Integer affectsDrg;
    private final boolean operatingRoomProcedure;
    private final List<MsdrgProcedureHacUsage> hacUsage;

    public MsdrgOutputPrCode(boolean recognized, Integer affectsDrg, boolean operatingRoomProcedure,
            List<MsdrgProcedureHacUsage> hacUsage) {
        this.recognized = recognized;
        this.affectsDrg = affectsDrg;
        this.operatingRoomProcedure = operatingRoomProcedure;
        this.hacUsage = hacUsage;
    }

    public boolean isProcedureRecognizedByGrouper() {
        return recognized;
    }

    public Integer getProcedureAffectsDrg() {
        return affectsDrg;
    }

    public boolean isProcedureIsOperatingRoomProcedure() {
        return operatingRoomProcedure;
    }

    public List<MsdrgProcedureHacUsage> getHacUsage() {
        return hacUsage;
    }
}
