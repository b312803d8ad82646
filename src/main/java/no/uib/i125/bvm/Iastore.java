/*
 * Pops the value, the index and the array reference in that order, then writes the value into the
 * array through State.ref.
 */
package no.uib.i125.bvm;

class Iastore extends NoOp {
	int ticks() {
		return 36;
	}

	boolean execute(State s, Object operand) {
		Object value = s.pop();
		Object index = s.pop();
		Object ref = s.pop();
		s.ref(ref, index, value);
		return true;
	}
}
