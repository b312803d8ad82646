package no.uib.i125.bvm;

import java.util.Stack;
import java.util.Vector;

/**
	The current state of the virtual machine.
*/

class State
{
	/**
		Creates a new state
		@param p the program
		@param i the device to read from
		@param o the device to write to
		@param dbg the debugger
	*/

	State(Program p, InputDevice i, OutputDevice o, Debugger dbg)
	{
		in = i;
		out = o;
		text = p;
		ticks = 0;
		this.dbg = dbg;
		frames = new Stack();

		if (p.globals > 0) {
			pool = new Vector(p.globals);
			for (int j = 0; j < pool.capacity(); j++)
				pool.add(j, null);
		}

		if (dbg != null)
			dbg.setGlobalPoolSize(p.globals);

		// The program must define exactly one of "main?()I" or "main()I" as its start.
		EntryPoint withQMark = (EntryPoint) text.entryPoints.get("main?()I");
		EntryPoint withoutQMark = (EntryPoint) text.entryPoints.get("main()I");

		if (withQMark != null && withoutQMark != null)
			throw new RuntimeException("Only one entry point allowed");

		if (withQMark == null && withoutQMark == null)
			throw new RuntimeException("No entry point");

		EntryPoint start = withQMark != null ? withQMark : withoutQMark;
		// The first frame is pushed and entered here, so a new state already points at main's
		// first instruction.
		call(new StackFrame(start));
		enter();
	}

	/**
		Creates a new state, with no debugging support.
		@param p the program
		@param i the device to read from
		@param o the device to write to
	*/

	State(Program p, InputDevice i, OutputDevice o)
	{
		this(p, i, o, null);
	}

	/**
		Returns true if program terminated.
	*/

	public boolean terminated()
	{
		return current() == null;
	}

	/**
		Returns the current instruction number, or -1 if the program is terminated.
	*/

	public int currInstr()
	{
		if (terminated())
			return -1;

		return current().instrPointer;
	}

	/**
		Sets the debugger.
	*/

	public void setDebugger(Debugger dbg)
	{
		this.dbg = dbg;
		if (dbg != null) {
			// This assumes a live frame; on a terminated program current() is null and this
			// throws.
			dbg.instrChanged(-1, current().instrPointer);
			dbg.frameChanged();
			dbg.frameAdded();
			dbg.setGlobalPoolSize(text.globals);
		}
	}

	/**
		Returns the current stack frame.
	*/

	StackFrame current()
	{
		if (frames.empty())
			return null;
		else
			return (StackFrame) frames.peek();
	}

	/**
		Returns the next instruction to be executed.
		@throws RuntimeException if the instruction pointer is past the program
	*/

	Instruction next()
	{
		int ip = current().instrPointer;

		// Falling off the end of the instructions without a return is reported as an overrun.
		if (ip >= text.instructions.size())
			throw new RuntimeException("Program overrun");

		return (Instruction) text.instructions.get(ip);
	}

	/**
		Jumps to an instruction in program memory
		@param location the absolute location to jump to
	*/

	void jumpAbs(int location)
	{
		int from = current() == null ? -1 : current().instrPointer;
		current().instrPointer = location;

		if (dbg != null)
			dbg.instrChanged(from, location);
	}

	/**
		Jumps to an instruction in program memory
		@param offset the number of bytes (instructions) to jump
	*/

	void jumpRel(int offset)
	{
		jumpAbs(current().instrPointer + offset);
	}

	/**
		Executes the next instruction.
		@throws RuntimeException upon execution errors
	*/

	boolean step()
	{
		Instruction i = next();
		Bytecode b = i.code;
		ticks += b.ticks();

		// execute returns false when the bytecode has set the instruction pointer itself, so the
		// automatic advance is skipped.
		if (b.execute(this, i.operand))
			jumpRel(1);

		// The run is over once the last frame has been unwound.
		return current() != null;
	}

	/**
		Runs the program until its end.
		@param fromBreakPoint true if the program shall continue after hitting
		a breakpoint, false if it shall stop
		@return true if terminated, false if there was a breakpoint
		@throws RuntimeException upon execution errors
	*/

	boolean run(boolean fromBreakPoint)
	{
		do {
			// The breakpoint check comes before stepping so execution halts on a marked
			// instruction, not after it.
			if (next().breakpoint && !fromBreakPoint)
				return false;

			// The resume flag skips only the first breakpoint; later ones stop again.
			fromBreakPoint = false;
		} while (step());

		return true;
	}

	/**
		Allocates an array
		@param size the size of the array
		@return a reference to to the conjured array
		@throws RuntimeException upon error
	*/

	Object alloc(Object size)
	{
		if (!(size instanceof Integer))
			throw new RuntimeException("Allocation type mismatch");

		int blockSize = ((Integer) size).intValue();
		if (blockSize <= 0)
			throw new RuntimeException("Invalid allocation size");

		Integer[] store = new Integer[blockSize];

		// Initialize memory to default (zero):

		for (int i = 0; i < blockSize; i++)
			store[i] = new Integer(0);

		return store;
	}

	/**
		Loads a memory cell from the heap.
		@param base the base address of the array to load from
		@param index the index of the memory cell to be loaded
		@return a value from memory
		@throws RuntimeException upon error
	*/

	Object deref(Object base, Object index)
	{
		if (base == null)
			throw new RuntimeException("Segmentation fault");

		if (!(base instanceof Integer[]))
			throw new RuntimeException("Reference type mismatch");

		if (!(index instanceof Integer))
			throw new RuntimeException("Index type mismatch");

		int offset = ((Integer) index).intValue();
		Integer[] block = (Integer[]) base;
		// A valid offset lies between 0 and length - 1; for a 5-cell array that is 0 to 4.
		if (offset < 0 || offset >= block.length)
			throw new RuntimeException("Access violation");

		return block[offset];
	}

	/**
		Writes a memory cell to the heap.
		@param base the base address of the array where the reference is made
		@param index the index of the memory cell on the heap to be accessed
		@param value the value to write
		@throws RuntimeException upon error
	*/

	void ref(Object base, Object index, Object value)
	{
		if (base == null)
			throw new RuntimeException("Segmentation fault");

		if (!(base instanceof Integer[]))
			throw new RuntimeException("Reference type mismatch");

		if (!(index instanceof Integer))
			throw new RuntimeException("Index type mismatch");

		int offset = ((Integer) index).intValue();
		Integer[] block = (Integer[]) base;
		if (offset < 0 || offset >= block.length)
			throw new RuntimeException("Access violation");

		// The heap holds only integers, so array references cannot be stored into arrays.
		if (!(value instanceof Integer))
			throw new RuntimeException("Value type mismatch");

		block[offset] = (Integer) value;
		// The debugger is told of the exact cell so a memory view can refresh that row.
		if (dbg != null)
			dbg.memoryChanged(block, offset);
	}

	/**
		Pushes a stack frame onto the frame stack, making it the current one.
		@param s the stack frame to add
	*/

	void call(StackFrame s)
	{
		int from = current() == null ? -1 : current().instrPointer;
		frames.push(s);

		if (dbg != null) {
			dbg.instrChanged(from, current().instrPointer);
			dbg.frameChanged();
		}
	}

	/**
		Signals to the debugger that the function preamble has been executed.
	*/

	void enter()
	{
		if (dbg != null)
			dbg.frameAdded();
	}

	/**
		Signals to the debugger that the function epilogue is about to be
		executed.
	*/

	void leave()
	{
		if (dbg != null)
			dbg.frameRemoved();
	}

	/**
		Unwinds the frame stack.
		@throws RuntimeException if the frame stack underruns
	*/

	void unwind()
	{
		int from = current() == null ? -1 : current().instrPointer;
		// Popping an empty frame stack throws, which is how frame stack underrun surfaces.
		frames.pop();

		// After the last frame is gone the target is -1, signalling termination to the debugger.
		int to = current() == null ? -1 : current().instrPointer;

		if (dbg != null) {
			dbg.instrChanged(from, to);
			dbg.frameChanged();
		}
	}

	/**
		Pops an element from the stack.
		@return the element
		@throws RuntimeException upon stack underrun
	*/

	public Object pop()
	{
		Object o = current().pop();
		if (dbg != null) dbg.stackPopped();
		return o;
	}

	/**
		Pushes an element onto the stack.
		@throws RuntimeException upon stack overrun
	*/

	public void push(Object o)
	{
		current().push(o);
		if (dbg != null) dbg.stackPushed();
	}

	/**
		Returns the value of a local variable.
		@param index the index of the local variable
		@throws RuntimeException if the index is out of bounds
	*/

	public Object load(Integer index)
	{
		return current().load(index);
	}

	/**
		Stores a value into a local variable
		@param index the local variable index
		@param value the value
		@throws RuntimeException if the index is out of bounds
	*/

	public void store(Integer index, Object value)
	{
		current().store(index, value);
		if (dbg != null) dbg.localChanged(index);
	}

	/**
		Gets a global variable.
		@param index the index of the global variable
		@return the global variable
		@throws RuntimeException if the index is out of bounds
	*/

	Object getGlobal(Integer index)
	{
		int i = index.intValue();

		// Without a globals directive the pool is null, so any global access throws.
		if (i < 0 || i >= pool.capacity())
			throw new RuntimeException("Access violation");

		return pool.get(i);
	}

	/**
		Stores a global variable
		@param index the global variable index
		@param value the value
		@throws RuntimeException if the index is out of bounds
	*/

	void setGlobal(Integer index, Object value)
	{
		int i = index.intValue();

		if (i < 0 || i >= pool.capacity())
			throw new RuntimeException("Access violation");

		pool.setElementAt(value, i);
		if (dbg != null) dbg.globalChanged(i);
	}

	/**
		Reads an integer from the input device.
		@return the integer
	*/

	public Integer read()
	{
		Integer i = new Integer(in.dequeue());
		if (dbg != null) dbg.inputRead();
		return i;
	}

	/**
		Writes an integer to the output device.
		@param i the integer
	*/

	public void write(Integer i)
	{
		out.enqueue(i.intValue());
		if (dbg != null) dbg.outputWritten();
	}

	Stack frames;
	InputDevice in;
	OutputDevice out;
	Program text;
	Vector pool;
	int ticks;
	Debugger dbg;
}
