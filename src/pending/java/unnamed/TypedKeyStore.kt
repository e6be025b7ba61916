/*
 * Store contract whose keys carry the type of the value put under them.
 */
package unnamed

interface TypedKeyStore {
    public fun <T> put(key: TypedKey<T>, value: T)
}
