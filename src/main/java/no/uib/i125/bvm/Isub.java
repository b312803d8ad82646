/*
 * Subtracts the top Integer from the one below it, so stack 7,2 gives 5.
 */
package no.uib.i125.bvm;

class Isub extends BinOp {
	int ticks() {
		return 2;
	}

	int operation(int op1, int op2) {
		return op1 - op2;
	}
}
