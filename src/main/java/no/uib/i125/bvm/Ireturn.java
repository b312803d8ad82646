/*
 * Ends the current method: it pops the declared results, discards the rest of the frame's stack,
 * leaves the frame and pushes the results onto the caller's stack.
 */
package no.uib.i125.bvm;

import java.util.Enumeration;
import java.util.Stack;

class Ireturn extends NoOp {
	boolean execute(State s, Object operand) {
		Stack results = new Stack();
		Func func = (Func) s.current().pt.signature;
		// Results are popped in declaration order, so the first declared result is expected on top
		// of the stack.
		for (Enumeration e = func.result.elements(); e.hasMoreElements();) {
			Type t = (Type) e.nextElement();
			Object value = null;
			try {
				value = t.pop(s);
			} catch (RuntimeException r) {
				throw new RuntimeException(
						"Type mismatch in return from method '"
								+ s.current().pt.name + "'");
			}
			results.push(new TypedInstance(t, value));
		}
		s.unwind(); // Remove all leftovers on stack
		s.leave();
		// With no caller frame left, the results are dropped and false is returned.
		if (s.current() == null) // Return to operating system
			return false;
		// Popping the Stack reverses the pop order again, so the first declared result ends up on
		// top for the caller.
		while (!results.empty()) {
			TypedInstance i = (TypedInstance) results.pop();
			i.type.push(s, i.object);
		}
		return true;
	}

	int ticks() {
		return 28;
	}
}
