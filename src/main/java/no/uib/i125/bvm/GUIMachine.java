/*
 * Builds a Swing debugger for the bytecode machine: a toolbar, a table of source lines, tables for
 * the current frame's locals and stack and for the globals, and tables for the input and output
 * devices. Every button and the input field reach actionPerformed, which loads a program, toggles
 * a breakpoint on the selected row, steps or runs, or moves data into and out of the devices.
 * While State executes, it calls back the Debugger methods here, which move the current-line mark,
 * rebind the slot tables to the current frame and refresh changed rows or memory browsers. The
 * program p and state s are shared by all of these.
 */
package no.uib.i125.bvm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
	The debugger window: shows a program's source with its breakpoints, the current frame's
	locals and stack, the globals and the input and output devices, and steps or runs the
	program.
*/

public class GUIMachine extends JFrame implements Debugger, ActionListener
{
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JButton openButton = new JButton("Open...");
	JButton toggleButton = new JButton("Toggle breakpoint");
	JButton stepButton = new JButton("Step");
	JButton runButton = new JButton("Run");
	JLabel ticksLabel = new JLabel("Ticks: 0");
	ProgramModel progModel = new ProgramModel();
	JTable progTable = new JTable(progModel);
	JScrollPane progScroll = new JScrollPane(progTable);
	JPanel statePanel = new JPanel(new GridLayout(3, 1));
	SlotModel localsModel = new SlotModel();
	JTable localsTable = new JTable(localsModel);
	JScrollPane localsScroll = new JScrollPane(localsTable);
	SlotModel stackModel = new SlotModel();
	JTable stackTable = new JTable(stackModel);
	JScrollPane stackScroll = new JScrollPane(stackTable);
	SlotModel globalsModel = new SlotModel();
	JTable globalsTable = new JTable(globalsModel);
	JScrollPane globalsScroll = new JScrollPane(globalsTable);
	JPanel ioPanel = new JPanel(new GridLayout(1, 2));
	Device in = new Device();
	JTable inTable = new JTable(in);
	JScrollPane inScroll = new JScrollPane(inTable);
	JPanel inPanel = new JPanel(new BorderLayout());
	JPanel inButtons = new JPanel();
	JTextField inputField = new JTextField(10);
	JButton queueButton = new JButton("Queue");
	JButton loadInputButton = new JButton("Load input...");
	Device out = new Device();
	JTable outTable = new JTable(out);
	JScrollPane outScroll = new JScrollPane(outTable);
	JPanel outPanel = new JPanel(new BorderLayout());
	JButton saveOutputButton = new JButton("Save output...");
	ExtensionFileFilter filter = new ExtensionFileFilter();
	JFileChooser programChooser = new JFileChooser(".");
	JFileChooser dataChooser = new JFileChooser(".");
	/**
	 * Memory browsers opened from the slot tables; memoryChanged forwards each array write to
	 * those showing that array. Nothing in this class removes entries.
	 */
	Vector browsers = new Vector();
	/**
	 * p and s are set together by load, and only after both were built, so a failed load keeps the
	 * previous pair.
	 */
	Program p;
	State s;
	/**
	 * Zero-based table row of the next instruction's source line, or -1 when it has none;
	 * ProgramModel marks this row with "->".
	 */
	int currentLine = -1;
	/**
	 * False after each load until the first step or run; it is passed to State.run, so only a Run
	 * after something has executed resumes past a breakpoint.
	 */
	boolean started;

	static final String[] PROGRAM_COLUMNS = { "", "Line", "Source" };
	static final String[] SLOT_COLUMNS = { "Slot", "Type", "Value" };

	/**
		Creates the window, with no program loaded.
	*/

	public GUIMachine()
	{
		// A failure while laying out is only printed, so the constructor still returns a window,
		// possibly incomplete.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		setTitle("Bytecode machine");
		getContentPane().setLayout(borderLayout1);
		// Only the program chooser filters by extension; the data chooser for input and output
		// files shows every file.
		filter.setDescription("Bytecode programs");
		filter.addExtension("bvm");
		programChooser.setFileFilter(filter);

		buttonPanel.add(openButton);
		buttonPanel.add(toggleButton);
		buttonPanel.add(stepButton);
		buttonPanel.add(runButton);
		buttonPanel.add(ticksLabel);
		// These need a loaded program; updateControls later turns Step and Run on.
		toggleButton.setEnabled(false);
		stepButton.setEnabled(false);
		runButton.setEnabled(false);

		// Single selection gives Toggle exactly one row to act on; columns 0 (the mark) and 1 (the
		// line number) are kept narrow.
		progTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		progTable.getColumnModel().getColumn(0).setMaxWidth(40);
		progTable.getColumnModel().getColumn(1).setMaxWidth(50);

		localsScroll.setBorder(BorderFactory.createTitledBorder("Locals"));
		stackScroll.setBorder(BorderFactory.createTitledBorder("Stack"));
		globalsScroll.setBorder(BorderFactory.createTitledBorder("Globals"));
		statePanel.add(localsScroll);
		statePanel.add(stackScroll);
		statePanel.add(globalsScroll);
		// BorderLayout uses only the preferred width for the east region and only the preferred
		// height for the south region, so the zero in each size is ignored.
		statePanel.setPreferredSize(new Dimension(330, 0));

		inScroll.setBorder(BorderFactory.createTitledBorder("Input"));
		inButtons.add(inputField);
		inButtons.add(queueButton);
		inButtons.add(loadInputButton);
		inPanel.add(inScroll, BorderLayout.CENTER);
		inPanel.add(inButtons, BorderLayout.SOUTH);
		outScroll.setBorder(BorderFactory.createTitledBorder("Output"));
		outPanel.add(outScroll, BorderLayout.CENTER);
		outPanel.add(saveOutputButton, BorderLayout.SOUTH);
		ioPanel.add(inPanel);
		ioPanel.add(outPanel);
		ioPanel.setPreferredSize(new Dimension(0, 220));

		getContentPane().add(buttonPanel, BorderLayout.NORTH);
		getContentPane().add(progScroll, BorderLayout.CENTER);
		getContentPane().add(statePanel, BorderLayout.EAST);
		getContentPane().add(ioPanel, BorderLayout.SOUTH);
		setSize(900, 700);

		addWindowListener(new GUIMachine$2(this));
		progTable.addMouseListener(new GUIMachine$3(this));
		localsTable.addMouseListener(new GUIMachine$4(this, localsTable));
		stackTable.addMouseListener(new GUIMachine$5(this, stackTable));
		globalsTable.addMouseListener(new GUIMachine$6(this, globalsTable));

		// All of these share actionPerformed, which tells them apart by event source; Enter in the
		// field queues input just as the Queue button does.
		openButton.addActionListener(this);
		toggleButton.addActionListener(this);
		stepButton.addActionListener(this);
		runButton.addActionListener(this);
		inputField.addActionListener(this);
		queueButton.addActionListener(this);
		loadInputButton.addActionListener(this);
		saveOutputButton.addActionListener(this);
	}

	/**
		Loads a program and makes a new state for it over the window's devices; a load error
		is shown in a dialog and leaves the window as it was.
		@param fileName the program file
	*/

	void load(String fileName)
	{
		try {
			// The window's own in and out devices are handed to each new state. Both objects are
			// built in locals first, so an exception from either leaves p and s unchanged.
			Program program = new Program(new FileInputStream(fileName));
			State state = new State(program, in, out);
			p = program;
			s = state;
		} catch (Exception e) {
			error(e.getMessage());
			return;
		}

		started = false;
		currentLine = -1;
		setTitle("Bytecode machine - " + fileName);
		// The row count comes from p.source, so the table must be told the whole model changed.
		progModel.fireTableDataChanged();
		toggleButton.setEnabled(false);
		// The state's constructor reports to its debugger before s is set, so the window
		// becomes the debugger only now.
		s.setDebugger(this);
		// Enables Step and Run unless the new state has already terminated, and shows its tick
		// count.
		updateControls();
	}

	/**
		Steps one instruction, or runs to the next breakpoint or the end; a runtime error is
		shown in a dialog.
		@param run true to run, false to step
	*/

	void execute(boolean run)
	{
		try {
			// Once anything has run, Run resumes past the breakpoint it stands on, as
			// Machine.main does after a stop.
			if (run)
				s.run(started);
			else
				s.step();
		} catch (Exception e) {
			// After an error, started still becomes true and the controls refresh, so Step and Run
			// reflect whether the state ended.
			error("Fatal error: " + e.getMessage());
		}

		started = true;
		updateControls();
	}

	/**
	 * Reads s, so it may only run after a successful load. For example, after the sum example
	 * finishes, the label reads "Ticks: 1642" and both buttons are off.
	 */
	void updateControls()
	{
		stepButton.setEnabled(!s.terminated());
		runButton.setEnabled(!s.terminated());
		ticksLabel.setText("Ticks: " + s.ticks);
	}

	/**
	 * The dialog is modal, so the calling handler waits until it is closed.
	 */
	void error(String message)
	{
		JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Any exception from a handler, such as a failed file read or write, ends in an error
		// dialog. NumberFormatException is caught first, so malformed queued input gets its own
		// prefix.
		Object source = e.getSource();

		try {
			if (source == openButton) {
				if (programChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
					load(programChooser.getSelectedFile().getPath());
			} else if (source == toggleButton) {
				int line = progTable.getSelectedRow() + 1;
				// setBreakpoint returns false when the line holds no instruction, such as a
				// comment or directive line. The repaint is needed because getValueAt reads
				// breakpoints from p.
				if (!p.setBreakpoint(line, !p.getBreakpoint(line)))
					error("There is no instruction on line " + line);
				progTable.repaint();
			} else if (source == stepButton || source == runButton) {
				execute(source == runButton);
			} else if (source == inputField || source == queueButton) {
				// The text is parsed into integers and appended to the input queue. If parsing
				// throws, the field keeps its text for correction.
				in.enqueue(Utils.parseIntVector(inputField.getText()));
				inputField.setText("");
			} else if (source == loadInputButton) {
				// The file is read through a temporary Device, and only its data is appended to
				// the window's input.
				if (dataChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
					in.enqueue(new Device(dataChooser.getSelectedFile().getPath()).data);
			} else if (source == saveOutputButton) {
				// DeviceTest checks that a file written this way reads back as the same data.
				if (dataChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
					out.writeToFile(dataChooser.getSelectedFile().getPath());
			}
		} catch (NumberFormatException x) {
			error("Malformed input: " + x.getMessage());
		} catch (Exception x) {
			error(x.getMessage());
		}
	}

	/**
	 * With no current frame, both tables are bound to an empty vector; otherwise they hold the
	 * frame's own vectors, so later pushes and stores show up after a fire without rebinding.
	 */
	void showFrame()
	{
		StackFrame f = s.current();
		localsModel.show(f == null ? null : f.locals);
		stackModel.show(f == null ? null : f.stack);
	}

	public void instrChanged(int old, int next)
	{
		Integer line = p.map(next);
		currentLine = line == null ? -1 : line.intValue() - 1;

		if (currentLine != -1)
			Utils.makeVisible(progScroll, progTable, currentLine);

		progTable.repaint();
	}

	public void inputRead()
	{
		// The input device tells its table itself.
	}

	/**
	 * Keeps the newest output in view.
	 */
	public void outputWritten()
	{
		Utils.scrollToEnd(outScroll);
	}

	/**
	 * Each frame event rebinds both tables, because the current frame may now be a different one.
	 */
	public void frameChanged()
	{
		showFrame();
	}

	public void frameAdded()
	{
		showFrame();
	}

	public void frameRemoved()
	{
		showFrame();
	}

	/**
	 * The models read values straight from the shared vectors, so updating the one changed row is
	 * enough.
	 */
	public void localChanged(int index)
	{
		localsModel.fireTableRowsUpdated(index, index);
	}

	public void globalChanged(int index)
	{
		globalsModel.fireTableRowsUpdated(index, index);
	}

	/**
	 * Rebinds the globals table to the state's pool, so its rows follow the pool's new size.
	 */
	public void setGlobalPoolSize(int size)
	{
		globalsModel.show(s.pool);
	}

	/**
	 * The whole table is refreshed because the row count changes.
	 */
	public void stackPopped()
	{
		stackModel.fireTableDataChanged();
	}

	public void stackPushed()
	{
		stackModel.fireTableDataChanged();
	}

	/**
	 * Matching is by identity, so every browser on this array refreshes only the written address,
	 * and browsers on other arrays are untouched.
	 */
	public void memoryChanged(Integer[] mem, int address)
	{
		for (int i = 0; i < browsers.size(); i++) {
			MemoryBrowser b = (MemoryBrowser) browsers.get(i);
			if (b.array == mem)
				b.memModel.update(address);
		}
	}

	public static void main(String[] args)
	{
		// Copied to a final local so the anonymous Runnable can use it.
		final String[] arguments = args;

		// The window is built and used on the event thread. It is shown before the load, so a load
		// error's dialog opens over it.
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run()
				{
					GUIMachine machine = new GUIMachine();
					machine.setVisible(true);

					// Only the first argument is used, as the program file to load.
					if (arguments.length > 0)
						machine.load(arguments[0]);
				}
			}
		);
	}

	/**
		Opens a memory browser when a row that holds an array reference is clicked.
	*/

	abstract class MemoryMouseAdapter extends MouseAdapter
	{
		JTable table;

		MemoryMouseAdapter(JTable table)
		{
			this.table = table;
		}

		/**
		 * Maps a table row to the slot value it shows.
		 */
		protected abstract Object get(int rowIndex);

		public void mouseClicked(MouseEvent e)
		{
			// rowAtPoint gives -1 for a click below the last row, and such a click is ignored.
			int row = table.rowAtPoint(e.getPoint());
			if (row == -1)
				return;

			Object o = get(row);
			// Only array values open a browser, and each click opens a new one. It is kept in
			// browsers so memoryChanged can update it.
			if (o instanceof Integer[])
				browsers.add(new MemoryBrowser(GUIMachine.this, (Integer[]) o));
		}
	}

	/**
		The program's source lines: a mark ("->" for the current line, "*" for a breakpoint),
		the line number and the text.
	*/

	class ProgramModel extends AbstractTableModel
	{
		public int getRowCount()
		{
			// With no program loaded the table has no rows, so getValueAt never touches a null p.
			return p == null ? 0 : p.source.size();
		}

		public int getColumnCount()
		{
			return PROGRAM_COLUMNS.length;
		}

		public String getColumnName(int column)
		{
			return PROGRAM_COLUMNS[column];
		}

		public Object getValueAt(int row, int column)
		{
			// "->" comes before "*", so the current line on a breakpoint shows "->*". The
			// breakpoint is looked up by one-based line.
			if (column == 0)
				return (row == currentLine ? "->" : "") + (p.getBreakpoint(row + 1) ? "*" : "");

			if (column == 1)
				return new Integer(row + 1);

			// Each tab in the source line is shown as four spaces.
			return Utils.searchAndReplace((String) p.source.get(row), "\t", "    ");
		}
	}

	/**
		Slots of locals, stack or globals, shown as Machine.dumpEnum prints them.
	*/

	static class SlotModel extends AbstractTableModel
	{
		/**
		 * Holds the vector passed to show, so changes the state makes to it appear at the next
		 * fire.
		 */
		Vector slots = new Vector();

		void show(Vector v)
		{
			// null becomes an empty vector, so getRowCount always has a vector to size.
			slots = v == null ? new Vector() : v;
			fireTableDataChanged();
		}

		public int getRowCount()
		{
			return slots.size();
		}

		public int getColumnCount()
		{
			return SLOT_COLUMNS.length;
		}

		public String getColumnName(int column)
		{
			return SLOT_COLUMNS[column];
		}

		public Object getValueAt(int row, int column)
		{
			// Column 0 is the slot's index. getTypeAndVal fills both buffers in one call and the
			// requested one is returned; for example, an int 7 in slot 0 gives the row 0, I, 7.
			if (column == 0)
				return new Integer(row);

			StringBuffer type = new StringBuffer();
			StringBuffer value = new StringBuffer();
			Machine.getTypeAndVal(slots.get(row), type, value);
			return column == 1 ? type.toString() : value.toString();
		}
	}
}
