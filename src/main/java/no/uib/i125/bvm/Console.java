/*
 * Reads integers from standard input one per line and prints each output value on its own line to
 * standard output.
 */
package no.uib.i125.bvm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class Console implements InputDevice, OutputDevice {
	BufferedReader in;

	public Console() {
		in = new BufferedReader(new InputStreamReader(System.in));
	}

	public int dequeue() {
		try {
			// A non-numeric line throws NumberFormatException, and so does end of input, because
			// readLine then gives null.
			return Integer.parseInt(in.readLine());
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public void enqueue(int value) {
		System.out.println(value);
	}
}
