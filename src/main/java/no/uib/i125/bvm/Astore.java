/*
 * Pops an Integer array reference and stores it into the local slot named by the operand, failing
 * on any other value.
 */
package no.uib.i125.bvm;

class Astore extends IndexOp {
	int ticks() {
		return 32;
	}

	boolean execute(State s, Object operand) {
		Object ref = s.pop();
		if (!(ref instanceof Integer[]))
			throw new RuntimeException("Type mismatch");
		s.store((Integer) operand, ref);
		return true;
	}
}
