package no.uib.i125.bvm;

/**
	Pops a value from the stack and sets a global.
*/

class Putstatic extends IndexOp
{
	int ticks()
	{
		return 40;
	}

	boolean execute(State s, Object operand)
	{
		Object value = s.pop();
		s.setGlobal((Integer) operand, value);
		return true;
	}
}
