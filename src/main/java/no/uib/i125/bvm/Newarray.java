package no.uib.i125.bvm;

/**
	Allocates an array from the heap.
*/

class Newarray extends NoOp
{
	int ticks()
	{
		return 64;
	}

	boolean execute(State s, Object operand)
	{
		// The size is popped first and the new array reference replaces it on the stack; alloc
		// rejects non-integer or non-positive sizes.
		Object size = s.pop();
		s.push(s.alloc(size));
		return true;
	}
}
