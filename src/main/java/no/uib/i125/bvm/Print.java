package no.uib.i125.bvm;

/**
	Pops an integer and writes it to the output device.
*/

class Print extends NoOp
{
	int ticks()
	{
		// Reading and writing cost no ticks, so I/O does not count towards the tick total.
		return 0;
	}

	boolean execute(State s, Object operand)
	{
		// Only integers can be printed; array references fail with a type mismatch.
		Object o = s.pop();
		if (!(o instanceof Integer))
			throw new RuntimeException("Type mismatch");

		s.write((Integer) o);
		return true;
	}
}
