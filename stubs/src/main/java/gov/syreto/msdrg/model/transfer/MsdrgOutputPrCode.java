// Stand-in: replaces the grouper model's MsdrgOutputPrCode (outside code): a procedure's grouping
// result.
package gov.syreto.msdrg.model.transfer;

import gov.syreto.msdrg.model.enumeration.MsdrgProcedureHacUsage;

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

    /**
     * The legacy 11-character flags: recognized, affects DRG, operating room, three zeros, then five
     * HAC usage digits (characters 6-10).
     */
    public String getLegacyFlagString() {
        StringBuilder flags = new StringBuilder().append(recognized ? 1 : 0).append(affectsDrg)
                .append(operatingRoomProcedure ? 1 : 0).append("000");
        for (int i = 0; i < 5; i++) {
            flags.append(i < hacUsage.size() ? hacUsage.get(i).getIntValue() : 0);
        }
        return flags.toString();
    }
}
