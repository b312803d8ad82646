/*
 * Pushes the global pool value at the operand's index without checking its type.
 */
package no.uib.i125.bvm;

class Getstatic extends IndexOp {
	int ticks() {
		return 24;
	}

	boolean execute(State s, Object operand) {
		Object value = s.getGlobal((Integer) operand);
		s.push(value);
		return true;
	}
}
