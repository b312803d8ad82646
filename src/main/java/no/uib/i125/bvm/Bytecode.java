/*
 * Base of every instruction kind, with a shared registry that maps opcode mnemonics to instances.
 * Each subclass checks its operand with validate, acts on the machine State with execute, and
 * reports its cost through ticks. One instance serves every use of a mnemonic, and the shown
 * subclasses hold no fields, so per-instruction data lives in Instruction or State.
 */
package no.uib.i125.bvm;

import java.util.Hashtable;

abstract class Bytecode {
	static Hashtable makeCodes() {
		Hashtable t = new Hashtable();
		t.put("putstatic", new Putstatic());
		t.put("getstatic", new Getstatic());
		t.put("iload", new Iload());
		t.put("aload", new Aload());
		t.put("iaload", new Iaload());
		t.put("newarray", new Newarray());
		t.put("istore", new Istore());
		t.put("astore", new Astore());
		t.put("iastore", new Iastore());
		t.put("ldc_w", new Ldc_w());
		t.put("nop", new Nop());
		t.put("pop", new Pop());
		t.put("dup", new Dup());
		t.put("dup_x1", new Dup_x1());
		t.put("dup_x2", new Dup_x2());
		t.put("swap", new Swap());
		t.put("iconst_0", new Iconst0());
		t.put("iconst_1", new Iconst1());
		t.put("iadd", new Iadd());
		t.put("isub", new Isub());
		t.put("imul", new Imul());
		t.put("idiv", new Idiv());
		t.put("ineg", new Ineg());
		t.put("iand", new Iand());
		t.put("ior", new Ior());
		t.put("ixor", new Ixor());
		t.put("goto", new Goto());
		t.put("ifeq", new Ifeq());
		t.put("ifne", new Ifne());
		t.put("iflt", new Iflt());
		t.put("ifle", new Ifle());
		t.put("ifgt", new Ifgt());
		t.put("ifge", new Ifge());
		t.put("invokestatic", new Invokestatic());
		t.put("ireturn", new Ireturn());
		// areturn and return reuse Ireturn, whose behaviour depends on the method's declared
		// result types rather than on the mnemonic.
		t.put("areturn", new Ireturn());
		t.put("return", new Ireturn());
		t.put("print", new Print());
		t.put("read", new Read());
		return t;
	}
	
	/**
	 * Built once when the class loads; lookup returns null for an unknown mnemonic, as
	 * Hashtable.get does.
	 */
	static Hashtable codes = makeCodes();
	
	public static Bytecode lookup(String opcode) {
		return (Bytecode)codes.get(opcode);
	}

	abstract boolean validate(Object operand);

	/**
	 * Shown subclasses return false after changing control flow themselves (jumps, calls, the
	 * final return) and true otherwise.
	 */
	abstract boolean execute(State s, Object operand);

	abstract int ticks();
}
