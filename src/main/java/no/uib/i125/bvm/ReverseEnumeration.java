package no.uib.i125.bvm;

import java.util.Enumeration;
import java.util.Vector;

/**
	Enumeration that returns the elements in the inverse order
	from which they were added.
*/

class ReverseEnumeration implements Enumeration
{
	Vector v;
	int current;

	public ReverseEnumeration(Vector v)
	{
		this.v = v;
		current = v.size();
	}

	public boolean hasMoreElements()
	{
		return current > 0;
	}

	public Object nextElement()
	{
		current--;
		return v.elementAt(current);
	}
}
