/*
 * Integer FIFO queue usable as program input or output, which also serves as a two-column Swing
 * table model showing each position and value. Values can be loaded from a text file, appended one
 * at a time or from a Vector, taken from the front, and saved back one per line. Every change
 * fires the matching table event, so an attached table stays in step with the queue.
 */
package no.uib.i125.bvm;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class Device extends AbstractTableModel implements InputDevice,
		OutputDevice {
	Vector data;

	public Device() {
		data = new Vector();
	}

	public Device(String fileName) throws Exception {
		data = new Vector();

		FileReader fr = new FileReader(fileName);
		BufferedReader r = new BufferedReader(fr);
		try {
			for (String line; (line = r.readLine()) != null;) {
				line = line.trim();
				// Blank lines are skipped, and each non-empty line's parsed values are appended in
				// order.
				if (line.length() > 0)
					data.addAll(Utils.parseIntVector(line));
			}
		} finally {
			// Both reader layers are closed even when reading or parsing throws.
			r.close();
			fr.close();
		}
	}

	public void writeToFile(String fileName) throws Exception {
		FileWriter fw = new FileWriter(fileName);
		BufferedWriter w = new BufferedWriter(fw);
		try {
			for (Enumeration e = data.elements(); e.hasMoreElements();) {
				// One value a line, so the file reads back with Device(String).
				w.write(e.nextElement().toString());
				w.newLine();
			}
		} finally {
			w.close();
			fw.close();
		}
	}

	public int dequeue() {
		// An empty queue is an error rather than a blocking wait.
		if (data.size() == 0)
			throw new RuntimeException("I/O Error: No data in queue");
		// Taking from the front keeps values in enqueue order, and deleting row 0 tells the table
		// which row vanished.
		Integer i = (Integer) data.get(0);
		data.remove(0);
		fireTableRowsDeleted(0, 0);
		return i.intValue();
	}

	public void enqueue(int value) {
		Integer i = new Integer(value);
		// Appending at index size() keeps the new value last and makes its row number the inserted
		// row reported to the table.
		int last = data.size();
		data.add(last, i);
		fireTableRowsInserted(last, last);
	}

	public void enqueue(Vector v) {
		// A null Vector is ignored; every element must be an Integer or the cast fails.
		if (v == null)
			return;
		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			Integer i = (Integer) e.nextElement();
			enqueue(i.intValue());
		}
	}

	public int getRowCount() {
		return data.size();
	}

	public int getColumnCount() {
		return 2;
	}

	public Object getValueAt(int row, int column) {
		switch (column) {
		case 0:
			// Position is computed from the row index, so after a dequeue every remaining value
			// shows one position lower.
			return new Integer(row);
		case 1:
			return data.get(row);
		default:
			throw new RuntimeException(
					"Internal error: Attempt to seek outside range");
		}
	}

	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "Pos";
		case 1:
			return "Value";
		default:
			throw new RuntimeException(
					"Internal error: Attempt to seek outside range");
		}
	}
}
