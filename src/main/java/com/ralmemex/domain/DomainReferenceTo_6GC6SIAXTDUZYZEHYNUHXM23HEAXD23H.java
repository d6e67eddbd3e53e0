/*
 * A typed reference to either a single _6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H value or one position in
 * an array, with all state held in fields inherited from DomainReference. Reads and writes pass
 * through the superclass's _getValue and _setValue and are cast to the concrete types, and plus
 * and minus derive new references from the current position.
 */
package com.ralmemex.domain;

	// The DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H class represents a reference to a _6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H value.
	public class DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H extends DomainReference {

		public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H() {
		}

		public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H(_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H value) {
			super(value);
		}

		public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H(_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H array[], int index) {
			super(array, index);
		}

		public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H(DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H array[], int index) {
			// Fills the DVArray and DVIndex fields that getNewInstance relies on when it builds an
			// element of a reference array.
			this.DVArray = array;
			this.DVIndex = index;
		}

		public _6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H getValue(int index) throws DomainInvalidReferenceException {
			return (_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H) super._getValue(index);
		}

		public _6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H getValue0() {
			return (_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H) this.value;
		}

		/**
		 * Each setter casts the superclass result to this class, which requires _setValue to
		 * return an instance of it, otherwise a ClassCastException is thrown.
		 */
		public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H setValue(_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H value) {
			return (DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H) super._setValue(value);
		}

		public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H setValue(_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H array[], int index) {
			return (DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H) super._setValue(array, index);
		}

		public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H setValue(DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H value) {
			return (DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H) super._setValue(value);
		}

		/**
		 * Delegates to plus with the negated offset, so minus(1) from index 4 gives index 3;
		 * Integer.MIN_VALUE negates to itself and so moves the same way as plus.
		 */
		public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H minus(int i) throws DomainInvalidReferenceException {
			return plus(-i);
		}


		public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H plus(int i) throws DomainInvalidReferenceException {
			if (this.array != null) {
				return new DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H((_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H[]) this.array, this.index + i);
			} else {
				if (i == 0) {
					return new DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H((_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H) this.value);
				} else {
					throw new DomainInvalidReferenceException();
				}
			}
		}


		@Override
		public DomainVariable getNewInstance(DomainVariable var[], int index) {
			return new DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H((DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H[]) var, index);
		}


		@Override
		public DomainVariable copy() {
			// Copies by handing this reference to the reference overload of setValue on a fresh,
			// empty instance.
			return new DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H().setValue(this);
		}

	}
