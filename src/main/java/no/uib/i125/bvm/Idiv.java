/*
 * Divides lower by upper, truncating toward zero; a zero divisor throws ArithmeticException.
 */
package no.uib.i125.bvm;

class Idiv extends BinOp {
	int ticks() {
		return 16;
	}

	int operation(int op1, int op2) {
		return op1 / op2;
	}
}
