/*
 * Copies the top value beneath the second, turning a,b with b on top into b,a,b.
 */
package no.uib.i125.bvm;

class Dup_x1 extends NoOp {
	int ticks() {
		return 3;
	}

	boolean execute(State s, Object operand) {
		Object value2 = s.pop();
		Object value1 = s.pop();
		s.push(value2);
		s.push(value1);
		s.push(value2);
		return true;
	}
}
