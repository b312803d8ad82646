/*
 * Bitwise OR of the two top Integers, so 12 and 10 give 14.
 */
package no.uib.i125.bvm;

class Ior extends BinOp {
	int ticks() {
		return 1;
	}

	int operation(int op1, int op2) {
		return op1 | op2;
	}
}
