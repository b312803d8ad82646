/*
 * Adds the two top Integers; overflow wraps around as Java int arithmetic does.
 */
package no.uib.i125.bvm;

class Iadd extends BinOp {
	int ticks() {
		return 2;
	}

	int operation(int op1, int op2) {
		return op1 + op2;
	}
}
