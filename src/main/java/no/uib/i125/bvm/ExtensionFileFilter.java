/*
 * File chooser filter that shows all directories and any file whose name ends in a dot plus a
 * registered extension, with a description listing those extensions.
 */
package no.uib.i125.bvm;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {
	private String description;

	private Vector extensions;

	public ExtensionFileFilter() {
		extensions = new Vector();
	}

	public void addExtension(String extension) {
		extensions.add(extension);
	}

	public boolean accept(File f) {
		if (f == null)
			return false;
		if (f.isDirectory())
			return true;
		String name = f.getName();
		for (Enumeration e = extensions.elements(); e.hasMoreElements();) {
			String ext = (String) e.nextElement();
			// Matching is case-sensitive, so a filter for asm rejects PROG.ASM.
			if (name.endsWith("." + ext))
				return true;
		}
		return false;
	}

	public String getDescription() {
		// setDescription must be called first, since a null description makes the StringBuffer
		// constructor throw. With description Programs and extensions j and asm this gives
		// Programs (*.j, *.asm).
		StringBuffer d = new StringBuffer(description);
		d.append(" (");
		for (Enumeration e = extensions.elements(); e.hasMoreElements();) {
			d.append("*.");
			d.append(e.nextElement());
			if (e.hasMoreElements())
				d.append(", ");
		}
		d.append(")");
		return d.toString();
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
}
