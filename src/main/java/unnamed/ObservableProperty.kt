package unnamed

/**
 * Subclasses may veto a change in beforeChange and react to it in afterChange.
 */
abstract class ObservableProperty<V>(initialValue: V) {
    private var value = initialValue

    open fun getValue(thisRef: Any?, property: ValueSpec<*>): V = value

    /**
     * The store happens between the two hooks. beforeChange still sees the old value stored, and
     * returning false keeps it and skips afterChange. afterChange runs after the store.
     */
    open fun setValue(thisRef: Any?, property: ValueSpec<*>, value: V) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    /**
     * Invoked after the property value has been changed.
     * It'll be invoked even if the assigned value is equal to the previous one.
     *
     * @param property the property being modified.
     * @param oldValue the value assigned to the property before modification.
     * @param newValue the value to be assigned to the property after modification.
     */
    open fun afterChange(property: ValueSpec<*>, oldValue: V, newValue: V) {}

    /**
     * Invoked before the property value is changed.
     * It'll be invoked even if the assigned value is equal to the previous one.
     *
     * @param property the property being modified.
     * @param oldValue the value assigned to the property before modification.
     * @param newValue the value to be assigned to the property after modification.
     * @return `true` to perform the change or `false` to prevent the change and keep the original value unchanged.
     */
    open fun beforeChange(
        property: ValueSpec<*>,
        oldValue: V,
        newValue: V,
    ): Boolean = true

    /**
     * Reads the backing field directly, bypassing any getValue override.
     */
    override fun toString(): String = "ObservableProperty(value=$value)"
}
