/*
 * Pops an index and then an array reference, and pushes the element that State.deref returns.
 */
package no.uib.i125.bvm;

class Iaload extends NoOp {
	int ticks() {
		return 18;
	}

	boolean execute(State s, Object operand) {
		Object index = s.pop();
		Object ref = s.pop();
		s.push(s.deref(ref, index));
		return true;
	}
}
