package no.uib.i125.bvm;

/**
	Swaps two values on the stack.
*/

class Swap extends NoOp
{
	int ticks()
	{
		return 1;
	}

	boolean execute(State s, Object operand)
	{
		// The top value is pushed first, so the two leave in reversed order; fewer than two values
		// underruns.
		Object val1 = s.pop();
		Object val2 = s.pop();
		s.push(val1);
		s.push(val2);
		return true;
	}
}
