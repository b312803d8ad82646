/*
 * Pushes the Integer held in the local slot named by the operand, rejecting array references and
 * any other value.
 */
package no.uib.i125.bvm;

class Iload extends IndexOp {
	int ticks() {
		return 16;
	}

	boolean execute(State s, Object operand) {
		Object value = s.load((Integer) operand);
		if (!(value instanceof Integer))
			throw new RuntimeException("Type mismatch");
		s.push(value);
		return true;
	}
}
