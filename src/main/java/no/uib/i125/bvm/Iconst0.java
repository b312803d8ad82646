/*
 * Constant instruction that pushes the Integer zero, costing one tick.
 */
package no.uib.i125.bvm;

class Iconst0 extends Iconst {
	Integer value() {
		return new Integer(0);
	}
}
