/*
 * Branch taken when the popped value is zero or positive; costs 20 ticks.
 */
package no.uib.i125.bvm;

class Ifge extends Branch {
	boolean condition(int i) {
		return i >= 0;
	}
}
