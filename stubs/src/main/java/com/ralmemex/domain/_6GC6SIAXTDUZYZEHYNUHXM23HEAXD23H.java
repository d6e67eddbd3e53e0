// Stand-in for one of the legacy grouper runtime's value types (com.ralmemex.domain), the one that
// DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H refers to; an opaque value with no members.
package com.ralmemex.domain;

public class _6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H {
}
