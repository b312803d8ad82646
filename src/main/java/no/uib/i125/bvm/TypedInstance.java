/*
 * Pairs a value with the Type that describes it, in package-visible fields.
 */
package no.uib.i125.bvm;

class TypedInstance
{
  Type type;
  Object object;
  TypedInstance(Type t, Object o)
  {
    type = t;
    object = o;
  }
}
