/*
 * Branch taken only when the popped value equals zero; costs 20 ticks.
 */
package no.uib.i125.bvm;

class Ifeq extends Branch {
	boolean condition(int i) {
		return i == 0;
	}
}
