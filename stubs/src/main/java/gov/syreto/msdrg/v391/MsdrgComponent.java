// Stand-in: replaces the grouper component for version 391 (outside code); it groups like the
// version 390 stand-in, with the version 391 data.
package gov.syreto.msdrg.v391;

import gov.syreto.msdrg.model.MsdrgRuntimeOption;

public class MsdrgComponent extends gov.syreto.msdrg.v390.MsdrgComponent {

    public MsdrgComponent(MsdrgRuntimeOption options) {
        super(options, 391);
    }
}
