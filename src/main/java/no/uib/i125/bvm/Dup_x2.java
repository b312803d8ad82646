/*
 * Copies the top value beneath the third, turning a,b,c with c on top into c,a,b,c.
 */
package no.uib.i125.bvm;

class Dup_x2 extends NoOp {
	int ticks() {
		return 5;
	}

	boolean execute(State s, Object operand) {
		Object value3 = s.pop();
		Object value2 = s.pop();
		Object value1 = s.pop();
		s.push(value3);
		s.push(value1);
		s.push(value2);
		s.push(value3);
		return true;
	}
}
