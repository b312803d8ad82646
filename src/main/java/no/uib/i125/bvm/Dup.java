/*
 * Duplicates the top stack value, leaving two references to the same object.
 */
package no.uib.i125.bvm;

class Dup extends NoOp {
	int ticks() {
		return 1;
	}

	boolean execute(State s, Object operand) {
		Object value = s.pop();
		s.push(value);
		s.push(value);
		return true;
	}
}
