// Stand-in for the legacy grouper runtime's DomainInvalidReferenceException (com.ralmemex.domain):
// a reference was read or moved where it points to no value.
package com.ralmemex.domain;

public class DomainInvalidReferenceException extends DomainException {
}
