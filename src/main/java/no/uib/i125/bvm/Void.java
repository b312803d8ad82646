/*
 * Type with no value: only null validates, and formatting gives an empty string.
 */
package no.uib.i125.bvm;

import java.util.Stack;

class Void extends Type
{
  public boolean match(Type t)
  {
    return t instanceof Void;
  }

  public boolean validate(Object o)
  {
    return o == null;
  }

  /**
   * Returns null without popping, so void values never occupy a stack slot.
   */
  public Object pop(Stack s)
  {
    return null;
  }

  public Object pop(State s)
  {
    return null;
  }

  public void push(Stack s, Object o)
  {
  }

  public void push(State s, Object o)
  {
  }

  public String format(Object o)
  {
    return "";
  }
}
