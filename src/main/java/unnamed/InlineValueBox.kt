/*
 * Wraps one value of any type in a stable inline class.
 */
package unnamed

import androidx.compose.runtime.Stable

@JvmInline
@Stable
value class InlineValueBox<out T>(val value: T)
