/*
 * A reference to a _TI1iX7xX7xI1iI1iB32bt value, which either wraps one value or names an index in
 * an array, all held in DomainReference fields. Each accessor routes through a superclass method
 * and casts to the concrete type, and plus and minus return fresh references, leaving this one
 * unchanged.
 */
package com.ralmemex.domain;

	// The DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt class represents a reference to a _TI1iX7xX7xI1iI1iB32bt value.
	public class DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt extends DomainReference {

		public DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt() {
		}

		public DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt(_TI1iX7xX7xI1iI1iB32bt value) {
			super(value);
		}

		public DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt(_TI1iX7xX7xI1iI1iB32bt array[], int index) {
			super(array, index);
		}

		/**
		 * Sets DVArray and DVIndex directly rather than calling super(array, index), which the
		 * value-array constructor does.
		 */
		public DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt(DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt array[], int index) {
			this.DVArray = array;
			this.DVIndex = index;
		}

		public _TI1iX7xX7xI1iI1iB32bt getValue(int index) throws DomainInvalidReferenceException {
			return (_TI1iX7xX7xI1iI1iB32bt) super._getValue(index);
		}

		public _TI1iX7xX7xI1iI1iB32bt getValue0() {
			return (_TI1iX7xX7xI1iI1iB32bt) this.value;
		}

		/**
		 * The returned reference comes from _setValue and is cast to this class, so calls can be
		 * chained on the concrete type.
		 */
		public DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt setValue(_TI1iX7xX7xI1iI1iB32bt value) {
			return (DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt) super._setValue(value);
		}

		public DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt setValue(_TI1iX7xX7xI1iI1iB32bt array[], int index) {
			return (DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt) super._setValue(array, index);
		}

		public DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt setValue(DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt value) {
			return (DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt) super._setValue(value);
		}

		public DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt minus(int i) throws DomainInvalidReferenceException {
			return plus(-i);
		}


		/**
		 * An array-backed reference is shifted inside the same array, e.g. plus(1) from index 0
		 * gives index 1. A single value allows offset 0 only, which gives a new reference to the
		 * same value; other offsets throw DomainInvalidReferenceException.
		 */
		public DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt plus(int i) throws DomainInvalidReferenceException {
			if (this.array != null) {
				return new DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt((_TI1iX7xX7xI1iI1iB32bt[]) this.array, this.index + i);
			} else {
				if (i == 0) {
					return new DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt((_TI1iX7xX7xI1iI1iB32bt) this.value);
				} else {
					throw new DomainInvalidReferenceException();
				}
			}
		}


		@Override
		public DomainVariable getNewInstance(DomainVariable var[], int index) {
			// The array passed in must really be a DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt array,
			// or the cast throws ClassCastException.
			return new DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt((DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt[]) var, index);
		}


		@Override
		public DomainVariable copy() {
			return new DomainReferenceTo_TI1iX7xX7xI1iI1iB32bt().setValue(this);
		}

	}
