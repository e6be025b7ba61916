package unnamed

import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

/**
 * A LifecycleOwner that dispatches Back Press events.
 */
public interface OnBackPressedOwner : LifecycleOwner {
  /**
   * The OnBackPressedDispatcher that should handle back press events.
   */
  public val onBackPressedDispatcher: OnBackPressedDispatcher
}
