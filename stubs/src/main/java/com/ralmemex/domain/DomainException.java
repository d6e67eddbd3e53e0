// Stand-in for the legacy grouper runtime's DomainException (com.ralmemex.domain): a failure
// inside the legacy grouper.
package com.ralmemex.domain;

public class DomainException extends RuntimeException {
}
