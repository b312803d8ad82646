package no.uib.i125.bvm;

/**
	Intermediate class JUMP bytecodes have in common.
*/

abstract class Jump extends Bytecode
{
	/**
	 * Jump operands are always an integer; any other operand is rejected when the program is
	 * loaded.
	 */
	boolean validate(Object operand)
	{
		return operand instanceof Integer;
	}
}
