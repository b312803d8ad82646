/*
 * Describes an array-of-integers type with either a fixed length or any length, used both to match
 * declared types and to check runtime values.
 */
package no.uib.i125.bvm;

class Array extends Type {
	private int size;
	private Type elements;

	private final static int DYNAMIC_ARRAY = -1;

	public Array(int size, Type elements) {
		this.size = size;
		this.elements = elements;
	}

	public Array(Type elements) {
		this.size = DYNAMIC_ARRAY;
		this.elements = elements;
	}

	public boolean match(Type t) {
		if (t instanceof Array) {
			Array a = (Array) t;
			// A DYNAMIC_ARRAY size on this side accepts any length on the other, so Array(int)
			// matches Array(5, int), but Array(5, int) does not match Array(int).
			return (size == a.size || size == DYNAMIC_ARRAY)
					&& elements.match(a.elements);
		}
		return false;
	}

	public boolean validate(Object o) {
		// Only arrays of Int can hold runtime values, because values are checked as Integer[]
		// blocks.
		if (!(elements instanceof Int))
			return false;
		if (!(o instanceof Integer[]))
			return false;
		Integer[] block = (Integer[]) o;
		return block.length == size || size == DYNAMIC_ARRAY;
	}

	public String format(Object o) {
		return "[" + Integer.toString(o.hashCode()) + "]";
	}
}
