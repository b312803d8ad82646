/*
 * One loaded program instruction: its shared Bytecode, its operand, source line and address, and a
 * breakpoint flag that starts false.
 */
package no.uib.i125.bvm;

class Instruction {
	Bytecode code;

	Object operand;

	int sourceLine;
	
	boolean breakpoint;
	
	int address;

	public Instruction(Bytecode code, Object operand, int sourceLine,
			int address) {
		this.code = code;
		this.operand = operand;
		this.sourceLine = sourceLine;
		this.address = address;
	}
}
