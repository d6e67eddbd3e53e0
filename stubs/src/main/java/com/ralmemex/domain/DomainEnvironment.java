// Stand-in for the legacy grouper runtime's DomainEnvironment (com.ralmemex.domain): the
// environment a legacy grouper is created in; this stand-in keeps no settings.
package com.ralmemex.domain;

public class DomainEnvironment {

    public DomainEnvironment(Object settings) {
    }
}
