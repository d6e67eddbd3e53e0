// Stand-in for the data set conversion service's release enum (outside code that can't be had).
package com.quaranix.his.cer.udsm;

public enum UdsmRelease {
    Legacy
}
