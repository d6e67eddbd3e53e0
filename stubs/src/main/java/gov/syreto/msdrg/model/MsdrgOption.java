// Stand-in: replaces the grouper model's MsdrgOption (outside code): keys of the runtime options.
package gov.syreto.msdrg.model;

public enum MsdrgOption {
    RUNTIME_OPTION_FLAGS
}
