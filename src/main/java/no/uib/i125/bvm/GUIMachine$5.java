/*
 * Memory table mouse handler whose rows are the current frame's operand stack entries, read by row
 * index.
 */
package no.uib.i125.bvm;

import javax.swing.JTable;

class GUIMachine$5
	extends GUIMachine.MemoryMouseAdapter {
	final GUIMachine machine;

	protected Object get(int rowIndex) {
		return this.machine.s.current().stack.get(rowIndex);
	}

	GUIMachine$5(GUIMachine machine, JTable table) {
		machine.super(table);
		this.machine = machine;
	}
}
