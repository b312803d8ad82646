/*
 * Multiplies the two top Integers, keeping only the low 32 bits on overflow.
 */
package no.uib.i125.bvm;

class Imul extends BinOp {
	int ticks() {
		return 8;
	}

	int operation(int op1, int op2) {
		return op1 * op2;
	}
}
