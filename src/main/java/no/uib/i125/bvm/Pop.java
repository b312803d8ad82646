package no.uib.i125.bvm;

/**
	Pops a value from the stack.
*/

class Pop extends NoOp
{
	int ticks()
	{
		return 1;
	}

	boolean execute(State s, Object operand)
	{
		s.pop();
		return true;
	}
}
