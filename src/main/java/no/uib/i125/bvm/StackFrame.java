package no.uib.i125.bvm;

import java.util.Vector;

/**
	A stackframe.
*/

class StackFrame
{
	/**
		Creates a frame.
		@param pt the entry point
	*/

	StackFrame(EntryPoint pt)
	{
		// A frame starts at its function's entry address with empty stack and locals.
		instrPointer = pt.address;
		// The vector's capacity is the stack limit; push treats reaching capacity as overrun.
		stack = new Vector(pt.maxstack);
		locals = new Vector(pt.locals);

		// Locals are filled with null so every slot up to the declared count can be read and set
		// by index.
		for (int i = 0; i < locals.capacity(); i++)
			locals.add(i, null);

		this.pt = pt;
	}

	/**
		Pops an element from the stack.
		@return the element
		@throws RuntimeException upon stack underrun
	*/

	Object pop()
	{
		int top = stack.size() - 1;

		if (top < 0) 
			throw new RuntimeException("Stack underrun");

		Object o = stack.get(top);
		stack.remove(top);
		return o;
	}

	/**
		Pushes an element onto the stack.
		@throws RuntimeException upon stack overrun
	*/

	void push(Object o)
	{
		int top = stack.size();

		// Capacity is not grown here, since the frame size declared by the directives is enforced.
		if (top == stack.capacity())
			throw new RuntimeException("Stack overrun");

		stack.add(top, o);
	}

	/**
		Returns the value of a local variable.
		@param index the index of the local variable
		@throws RuntimeException if the index is out of bounds
	*/

	Object load(Integer index)
	{
		int i = index.intValue();

		// Bounds come from the capacity set at creation, matching the declared locals count.
		if (i < 0 || i >= locals.capacity())
			throw new RuntimeException("Access violation");

		return locals.get(i);
	}

	/**
		Stores a value into a local variable
		@param index the local variable index
		@param value the value
		@throws RuntimeException if the index is out of bounds
	*/

	void store(Integer index, Object value)
	{
		int i = index.intValue();

		if (i < 0 || i >= locals.capacity())
			throw new RuntimeException("Access violation");

		locals.setElementAt(value, i);
	}

	Vector stack;
	Vector locals;
	int instrPointer;
	EntryPoint pt;
}
