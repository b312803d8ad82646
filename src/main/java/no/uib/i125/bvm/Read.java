package no.uib.i125.bvm;

/**
	Reads an integer from the input device and pushes it onto the stack.
*/

class Read extends NoOp
{
	int ticks()
	{
		return 0;
	}

	boolean execute(State s, Object operand)
	{
		Object value = s.read();
		s.push(value);
		return true;
	}
}
