package unnamed;

import androidx.annotation.Nullable;

/**
 * Callback for changes applied to a list.
 */
public interface ListUpdateCallback {

  /**
   * Each call describes a contiguous range of count items starting at position.
   */
  void onInserted(int position, int count);

  void onRemoved(int position, int count);

  void onMoved(int fromPosition, int toPosition);

  /**
   * payload may be null when there is no partial-change information.
   */
  void onChanged(int position, int count, @Nullable Object payload);
}
