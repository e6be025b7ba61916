/*
 * Read-only value holder that Compose may treat as stable.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
internal interface StableValueHolder<T> {
    val value: T
}
