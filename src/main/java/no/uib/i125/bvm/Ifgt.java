/*
 * Branch taken only when the popped value is strictly positive; costs 20 ticks.
 */
package no.uib.i125.bvm;

class Ifgt extends Branch {
	boolean condition(int i) {
		return i > 0;
	}
}
