/*
 * Holds one shared Iterator and one shared Iterable and returns them through unchecked casts to
 * any requested element type, so no object is created per call.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterables {
  public static final Iterator<Object> EMPTY_ITERATOR = new EmptyIterator();
  public static final Iterable<Object> EMPTY_ITERABLE = new EmptyIterable();

  public static <Container> Iterable<Container> getEmptyIterable() {
    return (Iterable<Container>) EMPTY_ITERABLE;
  }
  
  public static <Container> Iterator<Container> getEmptyIterator() {
	    return (Iterator<Container>) EMPTY_ITERATOR;
  }

}
