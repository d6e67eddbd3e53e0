package com.quaranix.his.cer.utility.resource.unit;

import com.quaranix.his.cer.utility.resource.api.GhostRiderJsonObjectApi;

/**
 * Interface for identifying Ghost Rider Unit's. This interface is technology agnostic so units can
 * be supported on multiple pathways.
 *
 * @param <C> configuration object
 */
public interface GhostRiderUnit<C> extends GhostRiderJsonObjectApi<C> {

}
