/*
 * Costs one tick and returns true, so the machine advances one instruction.
 */
package no.uib.i125.bvm;

/**
	No-operation.
*/

class Nop extends NoOp
{
	int ticks()
	{
		return 1;
	}

	boolean execute(State s, Object operand)
	{
		return true;
	}
}
