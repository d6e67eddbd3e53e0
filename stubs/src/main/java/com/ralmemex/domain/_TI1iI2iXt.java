// Stand-in for one of the legacy grouper runtime's value types (com.ralmemex.domain), the one that
// DomainReferenceTo_TI1iI2iXt refers to; an opaque value with no members.
package com.ralmemex.domain;

public class _TI1iI2iXt {
}
