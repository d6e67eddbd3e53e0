// Stand-in for the mapping service's grouper family enum (outside code that can't be had).
package com.quaranix.his.cer.umap.access.enums;

public enum Grouper {
    CMS
}
