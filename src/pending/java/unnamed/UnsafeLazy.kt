/*
 * Defers a computation until value is first read, then caches the result and drops the
 * initializer. Serializing it writes an InitializedLazy holding the computed value instead.
 */
package unnamed

import java.io.Serializable

class UnsafeLazy<out T>(initializer: () -> T) : LazyValue<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * EmptyMarker separates a value not yet computed from a computed null.
     */
    private var _value: Any? = EmptyMarker

    private fun writeReplace(): Any = InitializedLazy(value)

    override val isInitialized: Boolean
        get() = _value !== EmptyMarker


    override val value: T
        get() {
            if (_value === EmptyMarker) {
                _value = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun toString(): String = if (isInitialized) value.toString() else "Lazy value not initialized yet."
}
