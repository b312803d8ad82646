/*
 * Shows the cells of one Integer array in a dialog table, ten cells to a row, with a row-label
 * column first. The model reads the array on every call, so it always shows the current values. A
 * caller announces a changed cell through update, which repaints that cell's row. Closing the
 * dialog removes it from the owning machine's browsers list.
 */
package no.uib.i125.bvm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class MemoryBrowser extends JDialog
{
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel memPanel = new JPanel();
	JTable memTable = new JTable();
	MemoryModel memModel;
	JScrollPane memScroll = new JScrollPane(memTable);
	Integer array[];
	GUIMachine machine;
	/**
	 * Needed because inside the anonymous listener, this refers to the adapter and not the dialog.
	 */
	MemoryBrowser myself = this;

	public MemoryBrowser(GUIMachine owner, Integer array[])
	{
		super(owner);

		try {
			this.array = array;
			machine = owner;
			memModel = new MemoryModel(this);
			memTable.setModel(memModel);

			jbInit();

			setTitle("Memory dump of array " +
			         Integer.toString(array.hashCode()));

			setVisible(true);

			addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e)
					{
						Vector v = machine.browsers;

						// The loop walks backwards, so removing an entry does not shift the ones
						// still to be checked.
						for (int i = v.size() - 1; i >= 0; i--)
							if (v.get(i) == myself)
								v.remove(i);
					}
				}
			);
		} catch (Exception e) {
			// Construction errors are only printed, so the dialog may be left partly set up.
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		getContentPane().setLayout(borderLayout1);
		// The width follows the scroll pane's preferred width, and the height is fixed at 200
		// pixels.
		Dimension d = memScroll.getPreferredSize();
		d.height = 200;
		setSize(d);
		getContentPane().add(memPanel, BorderLayout.CENTER);
		memPanel.add(memScroll, null);
	}

	static class MemoryModel extends AbstractTableModel
	{
		final MemoryBrowser browser;

		MemoryModel(MemoryBrowser browser)
		{
			this.browser = browser;
		}

		public void update(int memoryIndex)
		{
			// Ten cells per row, so index 23 is on row 2.
			int row = memoryIndex / ACROSS;
			fireTableRowsUpdated(row, row);
		}

		public int getRowCount()
		{
			// Rounds up, so 23 cells give 2 full rows plus 1, which is 3 rows.
			int fullRows = browser.array.length / ACROSS;
			int remaining = browser.array.length % ACROSS;

			if (remaining > 0)
				fullRows += 1;

			return fullRows;
		}

		public int getColumnCount()
		{
			// One label column plus ACROSS cell columns.
			return 11;
		}

		public Object getValueAt(int row, int column)
		{
			if (column == 0)
				return Integer.toString(row) + "x";

			// Row 2, column 4 gives 2 * 10 + 3 = 23, which is shown under "x3" in row "2x".
			int pos = row * ACROSS + (column - 1);

			if (pos >= browser.array.length)
				return "";
			else
				return browser.array[pos];
		}

		public String getColumnName(int column)
		{
			if (column == 0)
				return "";
			else
				return "x" + Integer.toString(column - 1);
		}

		private static final int ACROSS = 10;
	}
}
