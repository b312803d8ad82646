/*
 * Pushes the array reference held in a local slot, rejecting any local that is not an Integer
 * array.
 */
package no.uib.i125.bvm;

class Aload extends IndexOp {
	int ticks() {
		return 16;
	}

	boolean execute(State s, Object operand) {
		Object ref = s.load((Integer) operand);
		if (!(ref instanceof Integer[]))
			throw new RuntimeException("Type mismatch");
		s.push(ref);
		return true;
	}
}
