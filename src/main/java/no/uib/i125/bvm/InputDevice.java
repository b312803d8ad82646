/*
 * Source of integers that hands out one value per dequeue call.
 */
package no.uib.i125.bvm;

public interface InputDevice {
	int dequeue();
}
