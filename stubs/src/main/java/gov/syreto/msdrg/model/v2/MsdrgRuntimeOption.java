// Stand-in: replaces the grouper model version 2's MsdrgRuntimeOption (outside code): option values
// by key.
package gov.syreto.msdrg.model.v2;

import java.util.HashMap;

public class MsdrgRuntimeOption extends HashMap<MsdrgOption, Object> {
}
