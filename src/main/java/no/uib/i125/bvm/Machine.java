/*
 * Runs an assembled program from the file named by the first argument, with one console as both
 * its input and output device. Whenever a run stops at a breakpoint, the machine's state is dumped
 * to standard error and the run resumes. A fatal error also dumps the state, then prints the error
 * message. The dump shows the current source line with the code around it, then the local
 * variables and the operand stack of the current frame.
 */
package no.uib.i125.bvm;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;

public class Machine
{
	public static void main(String args[])
		throws Exception
	{
		if (args.length == 0)
			throw new RuntimeException("No program specified");

		InputStream is = new FileInputStream(args[0]);
		Program p = new Program(is);
		Console c = new Console();
		State s = new State(p, c, c);

		try {
			boolean fromBreakPoint = false;

			// Passing true on later rounds lets run execute the instruction it stopped at, instead
			// of stopping at the same breakpoint again.
			while (!s.run(fromBreakPoint)) {
				dumpState(s);
				fromBreakPoint = true;
			}
		} catch (Exception e) {
			dumpState(s);
			System.err.println("Fatal error: " + e.getMessage());
		}
	}

	static void dumpState(State s)
	{
		StackFrame f = s.current();

		if (f != null) {
			// Past the end of the program map returns null; the line after the last one is shown.
			Integer line = s.text.map(f.instrPointer);
			int sourceLine = line == null ? s.text.source.size() + 1 : line.intValue();

			System.err.println("Current source line = " + sourceLine);
			dumpCode(s, sourceLine);
			dumpEnum("Local variables", f.locals.elements());
			dumpEnum("Stack", f.stack.elements());
		} else {
			System.err.println("No current stackframe");
		}
	}

	static void dumpCode(State s, int sourceLine)
	{
		int start = sourceLine - 2;
		if (start < 1)
			start = 1;

		int end = sourceLine + 2;
		if (end > s.text.source.size())
			end = s.text.source.size();

		for (int i = start; i <= end; i++) {
			String fill;
			if (i == sourceLine)
				fill = "->";
			else
				fill = "  ";

			// Source lines are numbered from 1, but the vector is indexed from 0.
			System.err.println(fill + i + ":\t" + s.text.source.get(i - 1));
		 }
	}

	static void dumpEnum(String title, Enumeration e)
	{
		System.err.println(title + ":");
		System.err.println("Slot\t| Type\t| Value");
		System.err.println("--------+-------+--------");
		int count = 0;

		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			StringBuffer type = new StringBuffer();
			StringBuffer value = new StringBuffer();
			getTypeAndVal(o, type, value);
			System.err.println(count + "\t| " + type + "\t| " + value);
			count++;
		}

		System.err.println("--------+-------+--------");
	}

	/**
	 * Null and other non-integer values are shown as "??". An Integer array of length 4 gets type
	 * "[4I".
	 */
	static void getTypeAndVal(Object o, StringBuffer t, StringBuffer v)
	{
		String value = "??";
		String type = "??";

		if (o instanceof Integer[]) {
			int length = ((Integer[]) o).length;
			type = "[" + length + "I";
			value = new Array(length, new Int()).format(o);
		}

		if (o instanceof Integer) {
			type = "I";
			value = new Int().format(o);
		}

		if (t != null) {
			// Setting the length first and then replacing overwrites whatever the caller's buffer
			// held.
			t.setLength(type.length());
			t.replace(0, type.length(), type);
		}

		if (v != null) {
			v.setLength(value.length());
			v.replace(0, value.length(), value);
		}
	}
}
