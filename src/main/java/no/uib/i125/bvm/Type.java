package no.uib.i125.bvm;

import java.util.Stack;
import java.util.Vector;

abstract class Type
{
  abstract public boolean match(Type t);

  abstract public boolean validate(Object o);

  /**
   * Equality is by type structure via match, not identity, so two separately unmangled types can
   * compare equal.
   */
  public boolean equals(Object o)
  {
    if(o instanceof Type) return match((Type)o);
    else return false;
  }

  // Reads a mangled type from the front of the buffer, consuming it.
  // Known mangled encoding:
  //    I = int
  //    V = void
  //    (X...X)X = function
  //    [iX = array of known size
  //    [X = array of undefined size
  //
  public static Type unmangle(StringBuffer s)
  {
    if(s == null || s.length() == 0) throw new RuntimeException("Type is empty");

    char first = s.charAt(0);

    switch(first)
    {
      case 'I': // int
        s.delete(0, 1);
        return new Int();

      case 'V': // void
        s.delete(0, 1);
        return new Void();

      case '(': // func
        s.delete(0, 1); // eat "("
        Vector p = new Vector();
        // Read all parameters
        while(s.charAt(0) != ')')
        {
          Type t = Type.unmangle(s);
          p.add(t);
        }
        s.delete(0, 1); // eat ")"
        Type r = Type.unmangle(s); // read result
        // The result is wrapped in a one-element vector because Func takes its results as a
        // vector.
        Vector v = new Vector(); // func result is an array with one element
        v.add(r);
        return new Func(p, v);

      case '[': // array
        s.delete(0, 1); // eat "["
        int pos = 0;
        for(pos=0;pos<s.length();pos++)
        {
          if(!Character.isDigit(s.charAt(pos))) break; // stop on non digit
        }
        // pos is zero when no digit follows "[", which selects the variable-size form; "[3I" gives
        // a fixed array of 3 ints.
        if(pos != 0)
        {
          // We got a size
          int size = Integer.parseInt(s.substring(0, pos)); // read size
          s.delete(0, pos); // eat size

          // Array with fixed size
          Type elements = Type.unmangle(s); // read type of elements
          return  new Array(size, elements); // return result
        }
        else
        {
          // Array with variable size
          Type elements = Type.unmangle(s); // read type of elements
          return new Array(elements); // return result
        }

      default:
        throw new RuntimeException("Unknown type");
    }
  }


  abstract public String format(Object o);

  public Object pop(Stack s)
  {
    Object o = s.pop();
    if(validate(o)) return o;
    else
      throw new RuntimeException("Type mismatch");
  }

  /**
   * Pops and checks the value against this type; a mismatch throws and the value stays consumed.
   */
  public Object pop(State s)
  {
    Object o = s.pop();
    if(validate(o)) return o;
    else
      throw new RuntimeException("Type mismatch");
  }

  public void push(Stack s, Object o)
  {
    s.push(o);
  }

  public void push(State s, Object o)
  {
    s.push(o);
  }
}
