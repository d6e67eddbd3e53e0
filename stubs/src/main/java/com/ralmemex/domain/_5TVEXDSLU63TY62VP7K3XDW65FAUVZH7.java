// Stand-in for one of the legacy grouper runtime's value types (com.ralmemex.domain), the one that
// DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 refers to; an opaque value with no members.
package com.ralmemex.domain;

public class _5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 {
}
