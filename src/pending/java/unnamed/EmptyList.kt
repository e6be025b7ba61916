/*
 * Empty singleton: its iterator yields nothing, and drop and take return the same instance for any
 * n.
 */
package unnamed

@Suppress("KDocMissingDocumentation")
public object EmptyList : ItemIterable<Nothing>, IterableOps<Nothing> {

    override fun iterator(): Iterator<Nothing> = EmptyIterator

    override fun drop(n: Int): EmptyList = this

    override fun take(n: Int): EmptyList = this
}
