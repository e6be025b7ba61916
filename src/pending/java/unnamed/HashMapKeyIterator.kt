/*
 * Yields keys from a buffer by stepping two slots per entry, asserting a key remains first.
 */
package unnamed

class HashMapKeyIterator<K, V> : BaseHashIterator<K, V, K>() {
    override fun next(): K {
        Preconditions2.assertTrue(hasNextKey())
        setIndex(index() + 2)
        return buffer()!![index() - 2] as K
    }
}
