/*
 * Constant instruction that pushes the Integer one, costing one tick.
 */
package no.uib.i125.bvm;

class Iconst1 extends Iconst {
	Integer value() {
		return new Integer(1);
	}
}
