/*
 * A reference to a _TI1iI2iXt value, stored either as one value or as an array and index in fields
 * inherited from DomainReference. Accessors cast superclass results to the concrete type, and
 * offset arithmetic yields new references rather than changing this one.
 */
package com.ralmemex.domain;

	// The DomainReferenceTo_TI1iI2iXt class represents a reference to a _TI1iI2iXt value.
	public class DomainReferenceTo_TI1iI2iXt extends DomainReference {

		public DomainReferenceTo_TI1iI2iXt() {
		}

		public DomainReferenceTo_TI1iI2iXt(_TI1iI2iXt value) {
			super(value);
		}

		public DomainReferenceTo_TI1iI2iXt(_TI1iI2iXt array[], int index) {
			super(array, index);
		}

		/**
		 * getNewInstance calls this to build each element of a reference array, storing the array
		 * and index in DVArray and DVIndex.
		 */
		public DomainReferenceTo_TI1iI2iXt(DomainReferenceTo_TI1iI2iXt array[], int index) {
			this.DVArray = array;
			this.DVIndex = index;
		}

		public _TI1iI2iXt getValue(int index) throws DomainInvalidReferenceException {
			return (_TI1iI2iXt) super._getValue(index);
		}

		public _TI1iI2iXt getValue0() {
			return (_TI1iI2iXt) this.value;
		}

		public DomainReferenceTo_TI1iI2iXt setValue(_TI1iI2iXt value) {
			return (DomainReferenceTo_TI1iI2iXt) super._setValue(value);
		}

		public DomainReferenceTo_TI1iI2iXt setValue(_TI1iI2iXt array[], int index) {
			return (DomainReferenceTo_TI1iI2iXt) super._setValue(array, index);
		}

		public DomainReferenceTo_TI1iI2iXt setValue(DomainReferenceTo_TI1iI2iXt value) {
			return (DomainReferenceTo_TI1iI2iXt) super._setValue(value);
		}

		/**
		 * minus(2) from index 5 becomes plus(-2) and gives index 3.
		 */
		public DomainReferenceTo_TI1iI2iXt minus(int i) throws DomainInvalidReferenceException {
			return plus(-i);
		}


		public DomainReferenceTo_TI1iI2iXt plus(int i) throws DomainInvalidReferenceException {
			if (this.array != null) {
				return new DomainReferenceTo_TI1iI2iXt((_TI1iI2iXt[]) this.array, this.index + i);
			} else {
				if (i == 0) {
					// Without an array there is no neighbour to move to, so only a zero offset
					// succeeds, returning a new reference wrapping the same value.
					return new DomainReferenceTo_TI1iI2iXt((_TI1iI2iXt) this.value);
				} else {
					throw new DomainInvalidReferenceException();
				}
			}
		}


		@Override
		public DomainVariable getNewInstance(DomainVariable var[], int index) {
			return new DomainReferenceTo_TI1iI2iXt((DomainReferenceTo_TI1iI2iXt[]) var, index);
		}


		@Override
		public DomainVariable copy() {
			return new DomainReferenceTo_TI1iI2iXt().setValue(this);
		}

	}
