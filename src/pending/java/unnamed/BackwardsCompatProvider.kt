package unnamed

/**
 * A local map backed by a single provider element; it only answers for that
 * element's key and does not allow writes.
 */
internal class BackwardsCompatProvider(
    var element: KeyedModifierValue<*>
) : LocalMap() {

    /**
     * Identity comparison: only the exact key instance matches.
     */
    override fun contains(key: FactoryHolder<*>): Boolean {
        return key === element.key
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: FactoryHolder<T>): T? {
        // Throws IllegalStateException for any other key, so check contains first.
        check(key === element.key)
        return element.value as T
    }

    override fun <T> set(key: FactoryHolder<T>, value: T) {
        error("Set is not allowed on a backwards compat provider")
    }
}
