/*
 * Branch taken only when the popped value is strictly negative; costs 20 ticks.
 */
package no.uib.i125.bvm;

class Iflt extends Branch {
	boolean condition(int i) {
		return i < 0;
	}
}
