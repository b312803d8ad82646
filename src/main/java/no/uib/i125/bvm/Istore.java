/*
 * Pops an Integer and stores it into the local slot named by the operand; array references are
 * rejected here because astore handles them.
 */
package no.uib.i125.bvm;

class Istore extends IndexOp {
	int ticks() {
		return 32;
	}

	boolean execute(State s, Object operand) {
		Object value = s.pop();
		if (!(value instanceof Integer))
			throw new RuntimeException("Type mismatch");
		s.store((Integer) operand, value);
		return true;
	}
}
