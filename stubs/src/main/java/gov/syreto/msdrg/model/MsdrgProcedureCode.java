// Stand-in: replaces the grouper model's MsdrgProcedureCode (outside code): a procedure's grouping
// result as the mainframe wrapper reads it.
package gov.syreto.msdrg.model;

import gov.syreto.msdrg.model.enumeration.MsdrgProcedureHacUsage;

import java.util.List;

public interface MsdrgProcedureCode {

    boolean isValidCode();

    Integer getDrgImpact();

    boolean isOperatingRoomProcedure();

    List<MsdrgProcedureHacUsage> getHacUsageFlag();
}
