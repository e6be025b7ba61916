/*
 * Wraps a Bolts CancellationTokenSource, reading its cancellation flag live on each access and
 * passing callback registration straight through, so the holder keeps no state of its own.
 */
package unnamed

import com.facebook.bolts.CancellationTokenRegistration
import com.facebook.bolts.CancellationTokenSource

import java.util.Locale

/**
 * Represents whether a task should be canceled.
 */
public class CancellationTokenHolder(public val tokenSource: CancellationTokenSource) {
  public val isCancelled: Boolean
    get() = tokenSource.isCancellationRequested

  public fun register(
    runnable: Runnable?,
  ): CancellationTokenRegistration {
    return tokenSource.register(runnable)
  }

  override fun toString(): String {
    // Locale.US keeps the output the same regardless of device locale.
    return String.format(
      Locale.US,
      "%s@%s[cancellationRequested=%s]",
      javaClass.name,
      Integer.toHexString(hashCode()),
      tokenSource.isCancellationRequested.toString()
    )
  }
}
