/*
 * Replaces the Integer on top of the State stack with the result of a subclass's integer
 * operation.
 */
package no.uib.i125.bvm;

abstract class UnOp extends NoOp
{
  abstract int operation(int a);
  boolean execute(State s, Object operand)
  {
    // Any non-Integer operand is popped before the mismatch exception is thrown.
    Object a = s.pop();
    if(a instanceof Integer)
    {
      a = new Integer(operation(((Integer)a).intValue()));
      s.push(a);
    }
    else
      throw new RuntimeException("Type mismatch");
    return true;
  }
}
