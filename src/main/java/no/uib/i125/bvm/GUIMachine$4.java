/*
 * Memory table mouse handler whose rows are the current frame's local slots, read by row index.
 */
package no.uib.i125.bvm;

import javax.swing.JTable;

class GUIMachine$4
	extends GUIMachine.MemoryMouseAdapter {
	final GUIMachine machine;

	protected Object get(int rowIndex) {
		return this.machine.s.current().locals.get(rowIndex);
	}

	GUIMachine$4(GUIMachine machine, JTable table) {
		machine.super(table);
		this.machine = machine;
	}
}
