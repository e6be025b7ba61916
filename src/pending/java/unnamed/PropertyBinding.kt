package unnamed

/**
 * Represents a binding from a property to a
 * callback that computes the property value
 *
 * @param property the property to data-bind
 * @param callback the expression to compute the property value
 */
class PropertyBinding<T>(
    val property: T,
    val keyPath: KeyPath,
    val callback: (ObservableScope<T>) -> T
) {
    /**
     * Binds a fixed value: the callback ignores its scope and always returns value.
     */
    constructor(property: T, keyPath: KeyPath, value: T) : this(property, keyPath, { value })
}
