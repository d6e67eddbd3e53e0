// Stand-in: replaces the grouper model's MsdrgRuntimeOption (outside code): option values by key.
package gov.syreto.msdrg.model;

import java.util.HashMap;

public class MsdrgRuntimeOption extends HashMap<MsdrgOption, Object> {
}
