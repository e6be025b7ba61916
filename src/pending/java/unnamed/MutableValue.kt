/*
 * A writable ValueReader that takes new values through set or through a Setter function object.
 */
package unnamed

interface MutableValue<V>: ValueReader<V>, ValueSpec {
    interface Setter<V>: CombinedSource, (V) -> Unit

    override fun set(value: V)
    override fun getSetter(): Setter<V>
}
