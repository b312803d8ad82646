/*
 * Mouse listener that enables the toggle button only while some row of the program table is
 * selected.
 */
package no.uib.i125.bvm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GUIMachine$3
	extends MouseAdapter {
	final GUIMachine machine;

	public void mouseClicked(MouseEvent ev) {
		machine.toggleButton.setEnabled(machine.progTable.getSelectedRow() != -1);
	}

	GUIMachine$3(GUIMachine machine) {
		this.machine = machine;
	}
}
