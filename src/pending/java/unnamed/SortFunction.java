/*
 * Sorts the given list in place with the stored comparator and returns that same list, so the
 * input must be modifiable; a null comparator means natural ordering.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Function to sort the list with given comparator. */
public final class SortFunction<T> implements ElementMapper<List<T>, List<T>> {

  public final Comparator<? super T> comparator;

  public SortFunction(Comparator<? super T> comparator) {
    this.comparator = comparator;
  }

  @Override
  public List<T> apply(List<T> list) throws Exception {
    Collections.sort(list, comparator);
    return list;
  }
}
