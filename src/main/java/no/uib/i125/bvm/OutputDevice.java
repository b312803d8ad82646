package no.uib.i125.bvm;

/**
	A device that can be written to.
*/

public interface OutputDevice
{
	/**
		Writes an integer.
	*/

	void enqueue(int i);
}
