/*
 * Memory table mouse handler whose rows are global pool entries, read through getGlobal by row
 * index.
 */
package no.uib.i125.bvm;

import javax.swing.JTable;

class GUIMachine$6
	extends GUIMachine.MemoryMouseAdapter {
	final GUIMachine machine;

	protected Object get(int rowIndex) {
		return this.machine.s.getGlobal(new Integer(rowIndex));
	}

	GUIMachine$6(GUIMachine machine, JTable table) {
		machine.super(table);
		this.machine = machine;
	}
}
