/*
 * A typed reference that points either at one _5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 value or at one
 * slot of an array, kept in fields inherited from DomainReference. Getters and setters delegate to
 * the superclass and cast the result back to the concrete type, while plus and minus build new
 * references at shifted positions.
 */
package com.ralmemex.domain;

	// The DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 class represents a reference to a _5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 value.
	public class DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 extends DomainReference {

		public DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7() {
		}

		public DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7(_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 value) {
			super(value);
		}

		public DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7(_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 array[], int index) {
			super(array, index);
		}

		/**
		 * Used by getNewInstance; unlike the other array constructor it writes DVArray and DVIndex
		 * directly instead of calling the superclass constructor.
		 */
		public DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7(DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 array[], int index) {
			DVArray = array;
			DVIndex = index;
		}

		public _5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 getValue(int index) throws DomainInvalidReferenceException {
			return (_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7) _getValue(index);
		}

		/**
		 * Reads the value field without going through _getValue, so it takes no index and declares
		 * no exception.
		 */
		public _5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 getValue0() {
			return (_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7) value;
		}

		public DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 setValue(_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 value) {
			return (DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7) _setValue(value);
		}

		public DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 setValue(_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 array[], int index) {
			return (DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7) _setValue(array, index);
		}

		public DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 setValue(DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 value) {
			return (DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7) _setValue(value);
		}


		public DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 minus(int i) throws DomainInvalidReferenceException {
			return plus(-i);
		}


		/**
		 * With an array, the new reference shares that array at index + i, so plus(2) from index 3
		 * gives index 5. A single value allows only an offset of 0, which gives a new reference to
		 * the same value; any other offset throws.
		 */
		public DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7 plus(int i) throws DomainInvalidReferenceException {
			if (array != null) {
				return new DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7((_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7[]) array, index + i);
			} else {
				if (i == 0) {
					return new DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7((_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7) value);
				} else {
					throw new DomainInvalidReferenceException();
				}
			}
		}


		@Override
		public DomainVariable getNewInstance(DomainVariable var[], int index) {
			return new DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7((DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7[]) var, index);
		}


		@Override
		public DomainVariable copy() {
			return new DomainReferenceTo_5TVEXDSLU63TY62VP7K3XDW65FAUVZH7().setValue(this);
		}

	}
