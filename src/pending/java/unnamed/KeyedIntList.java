/*
 * Stores values in an array indexed directly by key, so keys must lie in 0..100. The used keys are
 * kept sorted ascending in the first count slots of keys, with the remaining slots padded with
 * MAX_ID. put replaces an existing entry, appends the key and re-sorts. keyAt and valueAt walk the
 * entries in key order.
 */
package unnamed;

import java.util.Arrays;

public class KeyedIntList {

  private final static int MAX_ID = 999;
  private static final int CAPACITY = 101;

  public int[] keys = new int[CAPACITY];
  public KeyedValue[] values = new KeyedValue[CAPACITY];
  public int count = 0;

  public KeyedIntList() {
    clear();
  }

  public void put(final int key, final KeyedValue value) {
    if (values[key] != null /* then not empty */) {
      remove(key);
    }
    values[key] = value;
    keys[count++] = key;
    // resort
    Arrays.sort(keys);
  }

  public KeyedValue valueAt(final int index) {
    return values[keys[index]];
  }

  public void clear() {
    Arrays.fill(keys, MAX_ID);
    Arrays.fill(values, null);
    count = 0;
  }

  public int size() {
    return count;
  }

  /**
   * Shifts the later keys left over the removed one. For example, keys 1,3,5 with 3 removed become
   * 1,5.
   */
  public void remove(final int key) {
    values[key] = null;
    int a = 0;
    int i = 0;
    for (; a < count; a++) {
      if (key == keys[a]) {
        keys[a] = MAX_ID;
        i++;
      }
      if (a != i) {
        keys[a] = keys[i];
      }
      i++;
    }
    count--;
  }

  public int keyAt(final int index) {
    return keys[index];
  }
}
