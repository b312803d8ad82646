/*
 * Checks that integers written by one Device to a file read back, through the file-reading
 * constructor, as the same data vector.
 */
package no.uib.i125.bvm;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class DeviceTest
{
	@Test
	public void savedOutputReadsBackAsInput() throws Exception
	{
		Device out = new Device();
		out.enqueue(7);
		out.enqueue(12);
		File f = File.createTempFile("output", ".txt");
		f.deleteOnExit();
		out.writeToFile(f.getPath());
		assertEquals(out.data, new Device(f.getPath()).data);
	}
}
