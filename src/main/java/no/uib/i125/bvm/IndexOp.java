/*
 * Base for instructions whose operand must be an Integer index into locals or globals.
 */
package no.uib.i125.bvm;

abstract class IndexOp extends Bytecode {
	boolean validate(Object operand) {
		return operand instanceof Integer;
	}
}
