/*
 * Builds programs from in-memory lines and checks what the loader records and how State runs them.
 * run places each body under a fixed header, runs it on empty input and returns the output
 * device's data. assertRunError and assertLoadError expect an exact exception message. The tests
 * cover directives and breakpoints, load errors, the entry point, arithmetic, stack shuffles,
 * relative branches, calls, arrays, globals and stack bounds.
 */
package no.uib.i125.bvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
	The loader's rules and the instructions' semantics, through Program and State over Devices.
*/

public class ProgramTest
{
	static Program load(String[] lines) throws Exception
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < lines.length; i++)
			b.append(lines[i]).append('\n');
		// Each line ends in a newline, so line numbers in messages count from 1 in array order.
		return new Program(new ByteArrayInputStream(b.toString().getBytes()));
	}

	/**
		Runs the body of main()I, declared with 3 locals, a stack of 4 and 2 globals, to its end.
		Lines after the body may declare more functions.
		@return the values written to the output device
	*/

	static Vector run(String[] body) throws Exception
	{
		// The header is four lines, so body line k is source line k + 4.
		String[] head = { ".globals 2", ".function main()I", ".locals 3", ".stack 4" };
		Vector lines = new Vector(Arrays.asList(head));
		lines.addAll(Arrays.asList(body));
		Device out = new Device();
		State s = new State(load((String[]) lines.toArray(new String[0])), new Device(), out);
		assertTrue(s.run(false));
		return out.data;
	}

	static void assertOutput(int[] expected, String[] body) throws Exception
	{
		Vector v = new Vector();
		for (int i = 0; i < expected.length; i++)
			v.add(new Integer(expected[i]));
		assertEquals(v, run(body));
	}

	static void assertRunError(String message, String[] body) throws Exception
	{
		try {
			run(body);
			fail("no error: " + message);
		} catch (RuntimeException e) {
			assertEquals(message, e.getMessage());
		}
	}

	static void assertLoadError(String message, String[] lines)
	{
		try {
			// Building a State as well as the Program lets the check cover errors from either
			// step.
			new State(load(lines), new Device(), new Device());
			fail("no error: " + message);
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void directivesLayOutFunctionsAndLines() throws Exception
	{
		Program p = load(new String[] {
			"; a comment", ".globals 3", ".function main()I", ".locals 2", ".maxstack 4",
			"", "\tldc_w -5 ; pushes -5", "*\tireturn", ".function f(I[5I)V", ".stack 1", "return" });

		assertEquals(3, p.globals);
		EntryPoint main = (EntryPoint) p.entryPoints.get("main()I");
		assertEquals(0, main.address);
		assertEquals(2, main.locals);
		assertEquals(4, main.maxstack);
		EntryPoint f = (EntryPoint) p.entryPoints.get("f(I[5I)V");
		assertEquals(2, f.address);
		assertEquals(1, f.maxstack);

		Instruction ldc = (Instruction) p.instructions.get(0);
		assertEquals(new Integer(-5), ldc.operand);
		assertEquals(7, ldc.sourceLine);
		assertFalse(ldc.breakpoint);
		assertTrue(p.getBreakpoint(8));
		assertEquals(new Integer(11), p.map(2));
		assertNull(p.map(3));
		assertFalse(p.setBreakpoint(9, true));
	}

	@Test
	public void loadErrorsNameTheLine()
	{
		// Directive lines count too when a line is named.
		assertLoadError("Error when reading program line 2: Invalid opcode 'iadd2'",
			new String[] { ".function main()I", "iadd2" });
		assertLoadError("Error when reading program line 2: Invalid operand 'x'",
			new String[] { ".function main()I", "ldc_w x" });
		assertLoadError("Error when reading program line 1: Unknown directive \"foo\"",
			new String[] { ".foo 1" });
		assertLoadError("Error when reading program line 1: Cannot set number of locals outside a function",
			new String[] { ".locals 2" });
		assertLoadError("Error when reading program line 2: Number of globals already set",
			new String[] { ".globals 1", ".globals 2" });
		assertLoadError("Error when reading program line 3: Number of locals already set",
			new String[] { ".function main()I", ".locals 1", ".locals 2" });
	}

	@Test
	public void exactlyOneEntryPoint()
	{
		assertLoadError("No entry point", new String[] { ".function f()I", "ireturn" });
		assertLoadError("Only one entry point allowed",
			new String[] { ".function main()I", "ireturn", ".function main?()I", "ireturn" });
	}

	@Test
	public void arithmeticTakesTheLowerOperandFirst() throws Exception
	{
		// 7 2 isub gives 5 and 7 2 idiv gives 3: the value pushed first is the left operand.
		assertOutput(new int[] { 5, 3 }, new String[] {
			"ldc_w 7", "ldc_w 2", "isub", "print",
			"ldc_w 7", "ldc_w 2", "idiv", "print", "iconst_0", "ireturn" });
	}

	@Test
	public void stackShuffles() throws Exception
	{
		// dup_x1 on 1 2 gives 2 1 2; dup_x2 on 1 2 3 gives 3 1 2 3; swap on 1 2 gives 2 1.
		assertOutput(new int[] { 2, 1, 2, 3, 2, 1, 3, 1, 2 }, new String[] {
			"iconst_1", "ldc_w 2", "dup_x1", "print", "print", "print",
			"iconst_1", "ldc_w 2", "ldc_w 3", "dup_x2", "print", "print", "print", "print",
			"iconst_1", "ldc_w 2", "swap", "print", "print", "iconst_0", "ireturn" });
	}

	@Test
	public void branchesAreRelativeToTheBranch() throws Exception
	{
		// Counts 3 down to 1 with a backward goto; the taken ifle skips forward over one print.
		assertOutput(new int[] { 3, 2, 1, 9 }, new String[] {
			"ldc_w 3", "istore 0",
			"iload 0", "ifle 8",
			"iload 0", "print",
			"iload 0", "iconst_1", "isub", "istore 0",
			"goto -8",
			"iconst_0", "ifeq 3", "iconst_1", "print",
			"ldc_w 9", "print", "iconst_0", "ireturn" });
	}

	@Test
	public void callsPassArgumentsInOrderAndReturnTheResult() throws Exception
	{
		// sub(10, 3) is 7; show(9) prints its argument and leaves the caller's 5 on its stack.
		assertOutput(new int[] { 7, 9, 5 }, new String[] {
			"ldc_w 10", "ldc_w 3", "invokestatic sub(II)I", "print",
			"ldc_w 5", "ldc_w 9", "invokestatic show(I)V", "print", "iconst_0", "ireturn",
			".function sub(II)I", ".locals 2", ".stack 2", "iload 0", "iload 1", "isub", "ireturn",
			".function show(I)V", ".locals 1", ".stack 1", "iload 0", "print", "iconst_0", "ireturn" });
		// A call to an undeclared signature fails at run time, not at load.
		assertRunError("Unknown method 'f()I'", new String[] { "invokestatic f()I" });
		// newarray leaves an array where f declares an int, so the call rejects parameter 0.
		assertRunError("Type mismatch in parameter 0 for method 'f'", new String[] {
			"iconst_1", "newarray", "invokestatic f(I)I", ".function f(I)I", "ireturn" });
	}

	@Test
	public void arraysAndGlobals() throws Exception
	{
		// array[2] = 8, global 1 = array[2] + 1
		assertOutput(new int[] { 8, 9 }, new String[] {
			"ldc_w 3", "newarray", "astore 0",
			"aload 0", "ldc_w 2", "ldc_w 8", "iastore",
			"aload 0", "ldc_w 2", "iaload", "dup", "print",
			"iconst_1", "iadd", "putstatic 1", "getstatic 1", "print", "iconst_0", "ireturn" });
		// Index 3 of a three-cell array is out of range, as is global 2 of the two the header
		// declares; a zero-size array is refused.
		assertRunError("Access violation", new String[] {
			"ldc_w 3", "newarray", "ldc_w 3", "iaload" });
		assertRunError("Access violation", new String[] { "getstatic 2" });
		assertRunError("Invalid allocation size", new String[] { "iconst_0", "newarray" });
	}

	@Test
	public void stackIsBounded() throws Exception
	{
		// Five pushes exceed the header's stack of 4; pop on an empty stack underflows.
		assertRunError("Stack overrun", new String[] {
			"iconst_1", "iconst_1", "iconst_1", "iconst_1", "iconst_1" });
		assertRunError("Stack underrun", new String[] { "pop" });
	}
}
