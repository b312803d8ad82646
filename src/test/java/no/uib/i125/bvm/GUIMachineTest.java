package no.uib.i125.bvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.After;
import org.junit.Test;

/**
	The debugger window on the README's example and on a long program, driven on the Swing
	event thread through its own buttons and tables.
*/

public class GUIMachineTest
{
	GUIMachine m;

	@After
	public void close()
	{
		// The memory browsers opened by clicks are closed too, not only the main window.
		for (int i = 0; i < m.browsers.size(); i++)
			((MemoryBrowser) m.browsers.get(i)).dispose();
		m.dispose();
	}

	/**
		Opens the window on the example and queues the input as typed into the input field.
	*/

	void open(String input)
	{
		m = new GUIMachine();
		m.setVisible(true);
		m.load("examples/sum.bvm");
		m.inputField.setText(input);
		m.queueButton.doClick();
	}

	static void click(JTable table, int row)
	{
		// The click lands one pixel inside the cell, so rowAtPoint gives that row.
		Rectangle r = table.getCellRect(row, 0, true);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
			0, r.x + 1, r.y + 1, 1, false));
	}

	// A runtime error would open a modal dialog and wait; the timeout fails the test instead.
	@Test(timeout = 60000)
	public void runsTheExample() throws Exception
	{
		SwingUtilities.invokeAndWait(
			new Runnable() {
				public void run()
				{
					// The first value is the count: 3, then 4 + 5 + 6 gives 15.
					open("3 4 5 6");
					m.runButton.doClick();

					Vector expected = new Vector();
					expected.add(new Integer(15));
					assertEquals(expected, m.out.data);
					assertEquals("Ticks: 1642", m.ticksLabel.getText());
					assertEquals("3", m.globalsTable.getValueAt(0, 2));
					assertFalse(m.runButton.isEnabled());
				}
			}
		);
	}

	@Test(timeout = 60000)
	public void stopsOnABreakpointAndBrowsesTheArray() throws Exception
	{
		SwingUtilities.invokeAndWait(
			new Runnable() {
				public void run()
				{
					open("2 7 9");
					int iastore = 22;    // line 23 of the example
					m.progTable.setRowSelectionInterval(iastore, iastore);
					click(m.progTable, iastore);
					m.toggleButton.doClick();
					m.runButton.doClick();
					assertEquals("->*", m.progTable.getValueAt(iastore, 0));

					// At the breakpoint, local 0 holds the array reference, so this opens one
					// browser.
					click(m.localsTable, 0);
					assertEquals(1, m.browsers.size());
					MemoryBrowser b = (MemoryBrowser) m.browsers.get(0);
					final Vector updated = new Vector();
					b.memModel.addTableModelListener(
						new TableModelListener() {
							public void tableChanged(TableModelEvent e)
							{
								updated.add(new Integer(e.getFirstRow()));
							}
						}
					);

					// The step runs the iastore, so the browser shows 7 and hears an update for
					// row 0.
					m.stepButton.doClick();
					assertEquals(new Integer(7), b.memModel.getValueAt(0, 1));
					assertTrue(updated.contains(new Integer(0)));

					// Run goes on from the breakpoint, stops on it for the second cell, then ends.
					m.runButton.doClick();
					m.runButton.doClick();
					assertEquals(new Integer(9), b.memModel.getValueAt(0, 2));
					assertEquals(new Integer(16), m.out.data.get(0));
				}
			}
		);
	}

	@Test(timeout = 60000)
	public void keepsTheCurrentLineInView() throws Exception
	{
		File f = File.createTempFile("long", ".bvm");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write(".function main()I\n.locals 0\n.stack 1\niconst_0\n");
		for (int i = 0; i < 1200; i++)
			w.write(i == 600 ? "*ireturn\n" : "; comment\n");
		w.close();

		final String fileName = f.getPath();
		SwingUtilities.invokeAndWait(
			new Runnable() {
				public void run()
				{
					m = new GUIMachine();
					m.setVisible(true);
					m.load(fileName);
				}
			}
		);
		// The table is laid out for the new program between the two event-thread tasks.
		SwingUtilities.invokeAndWait(
			new Runnable() {
				public void run()
				{
					m.runButton.doClick();
					// The run stops on the breakpoint, far below the first screen of rows.
					Rectangle line = m.progTable.getCellRect(m.currentLine, 0, true);
					assertEquals(604, m.currentLine);
					assertTrue(m.progScroll.getViewport().getViewRect().contains(line));
				}
			}
		);
	}
}
