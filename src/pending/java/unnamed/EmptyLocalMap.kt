/*
 * A LocalMap with no entries: contains always returns false, while get and set throw
 * IllegalStateException, so callers must check contains before calling get.
 */
package unnamed

internal object EmptyLocalMap : LocalMap() {
    override fun <T> get(key: FactoryHolder<T>): T? = error("")

    override fun <T> set(key: FactoryHolder<T>, value: T): Nothing = error("")

    override fun contains(key: FactoryHolder<*>): Boolean = false
}
