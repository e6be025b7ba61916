/*
 * Readable and writable value holder that can be destructured into a value and its setter.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
interface StateHolder2<T> : ValueHolder4<T> {
    override var value: T
    operator fun component1(): T
    operator fun component2(): (T) -> Unit
}
