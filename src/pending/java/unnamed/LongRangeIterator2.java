/*
 * Steps a counter through fromIndex to toIndex inclusive. next advances it and reports whether it
 * is still in range, and checkInBounds throws NoSuchElementException when the counter is outside
 * that range.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

import java.util.NoSuchElementException;

/** Base iterator over an inclusive range of {@code long} indices. */
@UnstableApi
public
abstract class LongRangeIterator2 implements IndexIterator {

  private long currentIndex;
  private final long fromIndex;
  private final long toIndex;

  public LongRangeIterator2(long fromIndex, long toIndex) {
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
    reset();
  }

  @Override
  public boolean next() {
    currentIndex++;
    return !isEnded();
  }

  public boolean isEnded() {
    return currentIndex > toIndex;
  }

  public void reset() {
    // Starts one before fromIndex so that the first next lands on fromIndex; for range 3..5, the
    // calls yield 3, 4 and 5, and the fourth call returns false.
    currentIndex = fromIndex - 1;
  }

  public final void checkInBounds() {
    if (currentIndex < fromIndex || currentIndex > toIndex) {
      throw new NoSuchElementException();
    }
  }

  public final long getCurrentIndex() {
    return currentIndex;
  }
}
