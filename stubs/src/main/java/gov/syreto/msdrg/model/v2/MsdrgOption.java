// Stand-in: replaces the grouper model version 2's MsdrgOption (outside code): keys of the runtime
// options (TRACE: a Consumer<String> that receives trace lines).
package gov.syreto.msdrg.model.v2;

public enum MsdrgOption {
    RUNTIME_OPTION_FLAGS, TRACE
}
