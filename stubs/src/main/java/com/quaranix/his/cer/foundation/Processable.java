// Stand-in for the component framework's Processable interface (outside code that cannot be had):
// only the members that the project's files call.
package com.quaranix.his.cer.foundation;

import com.quaranix.his.cer.foundation.exception.FoundationException;

/**
 * A component that processes claims of type C; O is its option key type and R its runtime
 * options.
 */
public interface Processable<C, O, R> {

    void process(C claim) throws FoundationException;

    void reconfigure(R options) throws FoundationException;
}
