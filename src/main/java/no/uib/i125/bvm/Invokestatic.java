/*
 * Calls the method named by a string operand: it pops the arguments by the method's declared
 * parameter types, pushes a new frame, copies the arguments into that frame's first local slots
 * and enters it.
 */
package no.uib.i125.bvm;

import java.util.Enumeration;
import java.util.Stack;

class Invokestatic extends Bytecode {
	boolean validate(Object operand) {
		return operand instanceof String;
	}

	boolean execute(State s, Object operand) {
		String signature = (String) operand;
		EntryPoint pt = (EntryPoint) s.text.entryPoints.get(signature);
		if (pt == null)
			throw new RuntimeException("Unknown method '" + signature + "'");
		Func func = (Func) pt.signature;
		int count = 0;
		Stack arguments = new Stack();
		// Arguments are popped last parameter first
		for (Enumeration e = new ReverseEnumeration(func.parameters); e
				.hasMoreElements();) {
			Object value = null;
			Type t = (Type) e.nextElement();
			try {
				value = t.pop(s);
			} catch (RuntimeException r) {
				// count runs from the last parameter, so parameter 0 in this message is the final
				// declared parameter.
				throw new RuntimeException("Type mismatch in parameter " + count
						+ " for method '" + pt.name + "'");
			}
			count++;
			arguments.push(new TypedInstance(t, value));
		}

		// Arguments are taken off the caller's stack first, because after call the store
		// operations below act on the new frame.
		s.call(new StackFrame(pt));
		count = 0;
		// Popping the Stack yields the first parameter first, so for f(int,int) called with stack
		// 4,9 local 0 gets 4 and local 1 gets 9.
		while (!arguments.empty()) {
			TypedInstance i = (TypedInstance) arguments.pop();
			s.store(new Integer(count++), i.object);
		}

		s.enter();
		return false;
	}

	int ticks() {
		return 28;
	}
}
