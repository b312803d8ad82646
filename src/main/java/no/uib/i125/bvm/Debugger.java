/*
 * Notification hooks for each kind of machine change: instruction, I/O, frames, locals, globals,
 * the stack and array memory, letting a viewer refresh what changed.
 */
package no.uib.i125.bvm;

public interface Debugger {
	void instrChanged(int old, int next);
	void inputRead();
	void outputWritten();
	void frameChanged();
	void frameAdded();
	void frameRemoved();
	void localChanged(int index);
	void globalChanged(int index);
	void setGlobalPoolSize(int size);
	void stackPopped();
	void stackPushed();
	void memoryChanged(Integer[] mem, int address);
}
