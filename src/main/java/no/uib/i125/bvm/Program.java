package no.uib.i125.bvm;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
	The program object: Contains all program instructions.
*/

class Program
{
	class FunctionDirective implements Directive
	{
		public void process(String argument)
		{
			// The full mangled signature, e.g. "main()I", is the key; the name is the part before
			// "(" and the type the rest. A missing "(" throws.
			String mangled = argument;
			String name = mangled.substring(0, mangled.indexOf("("));
			String type = mangled.substring(mangled.indexOf("("));
			Type t = Type.unmangle(new StringBuffer(type));
			// The entry point starts at the next instruction address, and later locals and stack
			// directives apply to it.
			pt = new EntryPoint(address, name, t);
			entryPoints.put(mangled, pt);
		}
	}

	class LocalsDirective implements Directive
	{
		public void process(String argument)
		{
			int locals = Integer.parseInt(argument);
			// The argument is parsed before the check, so a malformed number is reported ahead of
			// a missing function.
			if (pt == null)
				throw new RuntimeException( "Cannot set number of locals " +
					"outside a function");

			// Zero leaves the entry point's default; only positive sizes override it.
			if (locals < 0)
				throw new RuntimeException("Illegal local pool size: " + locals);
			else if (locals > 0)
				pt.setLocals(locals);
		}
	}

	class StackDirective implements Directive
	{
		public void process(String argument)
		{
			int stack = Integer.parseInt(argument);
			if (pt == null)
				throw new RuntimeException("Cannot set stack size outside a " +
				"function");

			if (stack < 0)
				throw new RuntimeException("Illegal stack size: " + stack);
			else if (stack > 0)
				pt.setStack(stack);
		}
	}

	class GlobalsDirective implements Directive
	{
		public void process(String argument)
		{
			// Globals may be set once; a first value of 0 leaves the count at 0, so a later
			// directive is still accepted.
			if (globals != 0)
				throw new RuntimeException("Number of globals already set");

			int size = Integer.parseInt(argument);
			if (size < 0)
				throw new RuntimeException("Illegal global pool size: " + size);
			else if (size > 0)
				globals = size;
		}
	}

	private Hashtable makeDirectives()
	{
		Hashtable t = new Hashtable();
		t.put("function", new FunctionDirective());
		t.put("locals", new LocalsDirective());
		// "maxstack" and "stack" are synonyms handled by the same directive.
		t.put("maxstack", new StackDirective());
		t.put("stack", new StackDirective());
		t.put("globals", new GlobalsDirective());
		return t;
	}

	/**
		Creates a new program
		@param is the input stream which is read from
		@throws Exception upon error
	*/

	public Program(InputStream is)
		throws Exception
	{
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(is));
			String line;

			while ((line = r.readLine()) != null) {
				// Every raw line is kept, including comments and blanks, so source indices match
				// file line numbers for the debugger.
				source.add(line);
				sourceLine++;
				// A semicolon starts a comment that runs to the end of the line.
				int semiPos = line.indexOf(';');
				if (semiPos != -1)
					line = line.substring(0, semiPos);

				line = line.trim();
				if (line.length() == 0)
					continue;    // Empty line

				if (line.startsWith(".")) {
					line = line.substring(1, line.length());
					int separator = line.indexOf(" ");
					String name = null;
					String argument = null;

					if (separator == -1) {
						name = line;
						argument = "";
					} else {
						name = line.substring(0, separator);
						argument = line.substring(separator + 1, line.length()).trim();
					}

					Directive d = (Directive) directives.get(name);

					if (d == null)
						throw new RuntimeException("Unknown directive \"" + name +
						                           "\"");

					d.process(argument);
					continue;
				}

				// No .? Then it's an instruction

				boolean breakHere = false;

				// A leading "*" marks a breakpoint on this instruction.
				if (line.startsWith("*")) {
					line = line.substring("*".length()).trim();
					breakHere = true;
				}

				int space = line.indexOf(" ");
				String opcode;
				Object operand;

				if (space == -1) {
					opcode = line;
					operand = null;
				} else {
					opcode = line.substring(0, space);
					// The operand is the last space-separated word; any words in between are
					// ignored.
					String arg = line.substring(line.lastIndexOf(" ") + 1);
					int i = 0;

					// An optional leading minus is allowed; a lone "-" is not all digits, so it
					// stays a string.
					if (arg.charAt(i) == '-')
						i++;

					boolean allDigits = arg.length() > i;

					for (; i < arg.length(); i++)
						allDigits &= Character.isDigit(arg.charAt(i));

					if (allDigits)
						operand = new Integer(arg);
					else
						operand = arg;
				}

				Bytecode b = Bytecode.lookup(opcode);

				if (b == null)
					throw new RuntimeException("Invalid opcode '" + opcode + "'");

				if (!b.validate(operand))
					throw new RuntimeException("Invalid operand '"
					                           + operand + "'");

				Instruction i = new Instruction(b, operand, sourceLine, address);
				i.breakpoint = breakHere;
				// Instructions are stored by address, so the vector index equals the instruction
				// pointer.
				instructions.add(address, i);
				address++;
			}
		} catch (Exception e) {
			// Any failure is rewrapped with the 1-based line number being read.
			throw new Exception("Error when reading program line " + sourceLine + ": "
			                    + e.getMessage());
		}
	}

	/**
		Sets or clears a breakpoint.
		@param sourceLine the source line to put the breakpoint at
		@param on true to set the breakpoint, false to clear it
		@return true upon successful assignment, false otherwise
	*/

	boolean setBreakpoint(int sourceLine, boolean on)
	{
		// Only lines that produced an instruction can hold a breakpoint; directives, blanks and
		// comments return false.
		Instruction i = unmap(sourceLine);
		if (i == null)
			return false;

		i.breakpoint = on;
		return true;
	}

	/**
		Returns true if there is a breakpoint at this source line.
		@param sourceLine the source line
		@return true if there is a breakpoint at this source line, false otherwise
	*/

	boolean getBreakpoint(int sourceLine)
	{
		Instruction i = unmap(sourceLine);
		if (i == null)
			return false;

		return i.breakpoint;
	}

	/**
		Maps an instruction to a source line.
		@param instrPointer the instruction number
		@return the source line, or null if no such instruction exists
	*/

	Integer map(int instrPointer)
	{
		if (instrPointer < 0 || instrPointer >= instructions.size())
			return null;

		return new Integer(((Instruction) instructions.get(instrPointer)).sourceLine);
	}

	/**
		Maps a source line to an instruction.
		@param sourceLine the source line
		@return the instruction, or null if no such instruction exists
	*/

	Instruction unmap(int sourceLine)
	{
		// This is a linear scan returning the first instruction on that line.
		Enumeration e = instructions.elements();

		while (e.hasMoreElements()) {
			Instruction i = (Instruction) e.nextElement();
			if (i.sourceLine == sourceLine)
				return i;
		}

		return null;
	}

	interface Directive
	{
		/**
			Processes a directive.
			@param parameter the argument string
		*/

		void process(String parameter);
	}

	// The program:

	Hashtable entryPoints = new Hashtable();
	Vector instructions = new Vector();
	Vector source = new Vector();
	int globals = 0;

	// Book keeping:

	EntryPoint pt = null;
	int address = 0;
	int sourceLine = 0;

	// The directives:

	private Hashtable directives = makeDirectives();
}
