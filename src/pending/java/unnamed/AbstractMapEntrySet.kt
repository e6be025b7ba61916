package unnamed

/**
 * Membership goes through containsEntry, which subclasses must implement, because contains is
 * final and only forwards to it.
 */
internal abstract class AbstractMapEntrySet<E: Map.Entry<K, V>, K, V>() : AbstractSetBase<E>() {

    /**
     * Returns `true` if the specified [element] is present in this entry set.
     */
    final override fun contains(element: E): Boolean = containsEntry(element)

    /**
     * Returns `true` if the specified [element] is present in this entry set.
     */
    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    override fun remove(entry: E): Boolean = super.remove(entry)

}
