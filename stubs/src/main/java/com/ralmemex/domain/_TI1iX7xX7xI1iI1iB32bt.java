// Stand-in for one of the legacy grouper runtime's value types (com.ralmemex.domain), the one that
// DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt refers to; an opaque value with no members.
package com.ralmemex.domain;

public class _TI1iX7xX7xI1iI1iB32bt {
}
