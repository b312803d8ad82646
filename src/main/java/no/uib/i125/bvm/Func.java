/*
 * Function type holding lists of parameter and result types; two function types match when both
 * lists have equal lengths and the types match position by position.
 */
package no.uib.i125.bvm;

import java.util.Enumeration;
import java.util.Vector;

class Func extends Type {
	Vector parameters;

	Vector result;

	public Func(Vector parameters, Vector result) {
		this.parameters = parameters;
		this.result = result;
	}

	public boolean match(Type t) {
		if (t instanceof Func) {
			Func p = (Func) t;
			boolean success = true;
			if (parameters.size() != p.parameters.size())
				return false;
			if (result.size() != p.result.size())
				return false;
			// Both enumerations advance together, and the size checks above make them run out at
			// the same time.
			for (Enumeration e = parameters.elements(), pe = p.parameters
					.elements(); e.hasMoreElements();) {
				Type arg = (Type) e.nextElement();
				Type parg = (Type) pe.nextElement();
				// Every pair is compared even after a mismatch, and any single false makes the
				// whole result false.
				success &= arg.match(parg);
			}
			for (Enumeration e = result.elements(), pe = p.result.elements(); e
					.hasMoreElements();) {
				Type arg = (Type) e.nextElement();
				Type parg = (Type) pe.nextElement();
				success &= arg.match(parg);
			}
			return success;
		}
		return false;
	}

	// No runtime value is ever of a function type.
	public boolean validate(Object o) {
		return false;
	}

	public String format(Object o) {
		return "()";
	}
}
