/*
 * Negates its operand; under wraparound the minimum int value negates to itself.
 */
package no.uib.i125.bvm;

class Ineg extends UnOp {
	int ticks() {
		return 2;
	}

	int operation(int op) {
		return -op;
	}
}
