// Stand-in for the legacy grouper runtime's DomainVariable (com.ralmemex.domain), the base of its
// variables; DVArray and DVIndex name the array slot that a variable stands for.
package com.ralmemex.domain;

public abstract class DomainVariable {

    protected DomainVariable[] DVArray;
    protected int DVIndex;

    public abstract DomainVariable getNewInstance(DomainVariable var[], int index);

    public abstract DomainVariable copy();
}
