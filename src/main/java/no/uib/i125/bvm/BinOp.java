/*
 * Runs a two-operand integer instruction: it pops two Integers, applies the subclass's operation
 * and pushes the result as a new Integer.
 */
package no.uib.i125.bvm;

abstract class BinOp extends NoOp {
	abstract int operation(int op1, int op2);

	boolean execute(State s, Object operand) {
		Object upper = s.pop();
		Object lower = s.pop();
		if (!(upper instanceof Integer) || !(lower instanceof Integer))
			throw new RuntimeException("Type mismatch");
		// The lower, earlier pushed value is passed first, which gives isub and idiv their operand
		// order.
		Object result = new Integer(operation(((Integer) lower).intValue(),
				((Integer) upper).intValue()));
		s.push(result);
		return true;
	}
}
