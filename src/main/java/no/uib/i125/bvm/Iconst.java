/*
 * Pushes a fixed Integer chosen by the subclass, at a cost of one tick.
 */
package no.uib.i125.bvm;

abstract class Iconst extends NoOp {
	abstract Integer value();

	boolean execute(State s, Object operand) {
		s.push(value());
		return true;
	}

	int ticks() {
		return 1;
	}
}
