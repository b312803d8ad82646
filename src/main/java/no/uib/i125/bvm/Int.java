/*
 * Scalar integer type that matches only other Int types and accepts only Integer values.
 */
package no.uib.i125.bvm;

class Int extends Type {
	public boolean match(Type t) {
		return t instanceof Int;
	}

	public boolean validate(Object o) {
		return o instanceof Integer;
	}

	public String format(Object o) {
		return ((Integer) o).toString();
	}
}
