/*
 * Window listener that ends the whole process as soon as the main window starts closing.
 */
package no.uib.i125.bvm;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class GUIMachine$2
	extends WindowAdapter {
	final GUIMachine machine;

	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}

	GUIMachine$2(GUIMachine machine) {
		this.machine = machine;
	}
}
