package no.uib.i125.bvm;

/**
	Pushes the constant operand onto the stack.
*/

class Ldc_w extends Bytecode
{
	/**
	 * Only integer constants are accepted, so the stack never receives a string operand from this
	 * opcode.
	 */
	boolean validate(Object operand)
	{
		return operand instanceof Integer;
	}

	int ticks()
	{
		return 4;
	}

	boolean execute(State s, Object operand)
	{
		s.push(operand);
		return true;
	}
}
