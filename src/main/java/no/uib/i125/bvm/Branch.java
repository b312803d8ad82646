/*
 * Pops an Integer and jumps by the operand's relative offset when the subclass's condition holds.
 */
package no.uib.i125.bvm;

abstract class Branch extends Jump {
	int ticks() {
		return 20;
	}

	abstract boolean condition(int value);

	boolean execute(State s, Object operand) {
		Object value = s.pop();
		if (!(value instanceof Integer))
			throw new RuntimeException("Type mismatch");
		if (condition(((Integer) value).intValue())) {
			s.jumpRel(((Integer) operand).intValue());
			// A taken branch returns false, as Goto does after its jump, while a fall-through
			// returns true like ordinary instructions.
			return false;
		}
		return true;
	}
}
