/*
 * Describes a method by its start address, name, function signature, number of local slots and
 * maximum stack depth.
 */
package no.uib.i125.bvm;

class EntryPoint {
	int address;

	String name;

	Type signature;

	int locals;

	int maxstack;

	public EntryPoint(int address, String name, Type signature, int locals,
			int maxstack) {
		this.address = address;
		this.name = name;
		this.signature = signature;
		this.locals = locals;
		this.maxstack = maxstack;
	}

	/**
	 * Leaves locals and maxstack at zero so that setLocals and setStack can each fill them in once
	 * later.
	 */
	public EntryPoint(int address, String name, Type signature) {
		this.address = address;
		this.name = name;
		this.signature = signature;
		this.locals = 0;
		this.maxstack = 0;
	}

	public void setLocals(int locals) {
		// Zero means unset, so a second call throws, but setting zero leaves the field settable
		// again.
		if (this.locals != 0)
			throw new RuntimeException("Number of locals already set");
		this.locals = locals;
	}

	public void setStack(int maxstack) {
		if (this.maxstack != 0)
			throw new RuntimeException("Size of stack already set");
		this.maxstack = maxstack;
	}
}
