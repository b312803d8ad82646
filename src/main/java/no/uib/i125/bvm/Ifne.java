/*
 * Branch taken when the popped value is anything but zero; costs 20 ticks.
 */
package no.uib.i125.bvm;

class Ifne extends Branch {
	boolean condition(int i) {
		return i != 0;
	}
}
