package no.uib.i125.bvm;

/**
	Intermediate class of bytecodes without an operand.
*/

abstract class NoOp extends Bytecode
{
	/**
	 * Operand-less bytecodes are valid only when the source line carried no argument.
	 */
	boolean validate(Object operand)
	{
		return operand == null;
	}
}
