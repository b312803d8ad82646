/*
 * Runs Machine.main on program files with standard input, output and error swapped for in-memory
 * streams, then checks the text written. Results go to standard output; breakpoint dumps and fatal
 * errors go to standard error. Programs are written line by line into a temporary folder that the
 * rule removes after each test.
 */
package no.uib.i125.bvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
	The console machine, run through Machine.main with its standard streams swapped.
*/

public class MachineTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
		Writes a program to a file, one line each.
	*/

	String write(String[] lines) throws Exception
	{
		File f = tmp.newFile();
		FileWriter w = new FileWriter(f);
		for (int i = 0; i < lines.length; i++)
			w.write(lines[i] + "\n");
		w.close();
		return f.getPath();
	}

	/**
		Runs Machine.main on a program file with the given standard input.
		@return what went to standard output and to standard error
	*/

	String[] run(String fileName, String input) throws Exception
	{
		// The real streams are saved and restored in finally, so a failing main never leaves later
		// tests writing into the buffers.
		InputStream in = System.in;
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ByteArrayOutputStream e = new ByteArrayOutputStream();

		try {
			System.setIn(new ByteArrayInputStream(input.getBytes()));
			System.setOut(new PrintStream(o, true));
			System.setErr(new PrintStream(e, true));
			Machine.main(new String[] { fileName });
		} finally {
			System.setIn(in);
			System.setOut(out);
			System.setErr(err);
		}

		return new String[] { o.toString(), e.toString() };
	}

	@Test
	public void runsTheExample() throws Exception
	{
		// The first value is a count: three numbers follow, and 4 + 5 + 6 = 15. Nothing goes to
		// standard error.
		String[] r = run("examples/sum.bvm", "3\n4\n5\n6\n");
		assertEquals("15\n", r[0]);
		assertEquals("", r[1]);
	}

	@Test
	public void breakpointDumpsTheStateAndRunsOn() throws Exception
	{
		String[] r = run(write(new String[] {
			".function main()I", ".locals 1", ".stack 2",
			"\tldc_w 7", "*\tistore 0", "\tiload 0", "\tprint", "\ticonst_0", "\tireturn" }), "");

		assertEquals("7\n", r[0]);
		assertTrue(r[1].startsWith("Current source line = 5\n"));
		assertTrue(r[1].contains("->5:\t*\tistore 0\n"));
		assertTrue(r[1].contains("Stack:\nSlot\t| Type\t| Value\n--------+-------+--------\n0\t| I\t| 7\n"));
		assertFalse(r[1].contains("Fatal error"));
	}

	@Test
	public void runtimeErrorsDumpTheStateThenEnd() throws Exception
	{
		String[] r = run(write(new String[] {
			".function main()I", ".stack 2", "\tread", "\ticonst_0", "\tidiv", "\tireturn" }), "5\n");
		assertTrue(r[1].startsWith("Current source line = 5\n"));
		assertTrue(r[1].endsWith("Fatal error: / by zero\n"));

		// Running off the end without a return:
		r = run(write(new String[] { ".function main()I", ".stack 1", "\tldc_w 3", "\tprint" }), "");
		assertEquals("3\n", r[0]);
		assertTrue(r[1].startsWith("Current source line = 5\n"));
		assertTrue(r[1].endsWith("Fatal error: Program overrun\n"));
	}
}
