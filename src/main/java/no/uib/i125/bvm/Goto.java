/*
 * Jumps by the operand's relative offset and returns false, as a taken Branch does.
 */
package no.uib.i125.bvm;

class Goto extends Jump {
	int ticks() {
		return 16;
	}

	boolean execute(State s, Object operand) {
		s.jumpRel(((Integer) operand).intValue());
		return false;
	}
}
